/*
 * A Room DAO interface that adds nothing to what PlayQueueStateDao declares.
 */
package app.playlist.db;

import androidx.room.Dao;

import app.data.model.PlayQueueStateDao;

@Dao
public interface SongDao extends PlayQueueStateDao {
}
