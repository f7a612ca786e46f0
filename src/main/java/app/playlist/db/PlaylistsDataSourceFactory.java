/*
 * Builds PlaylistsDataSource instances over one stored DAO and query, so the paging library can
 * get a fresh source after each invalidation.
 */
package app.playlist.db;

import androidx.paging.DataSource;
import androidx.room.RoomSQLiteQuery;

import com.drareria.consumer.model.Playlists;

public class PlaylistsDataSourceFactory extends DataSource.Factory<Integer, Playlists> {
    public final PlaylistDaoImpl db;
    public final RoomSQLiteQuery query;

    @Override
    public DataSource<Integer, Playlists> create() {
        // Every source shares the same query object and watches playlist_table and song_table, so
        // a write to either table invalidates it. No transaction wraps the page reads.
        PlaylistsDataSource playlistsDataSource = new PlaylistsDataSource(this, this.db.database, this.query, false, "playlist_table", "song_table");
        return playlistsDataSource;
    }

    public PlaylistsDataSourceFactory(PlaylistDaoImpl playlistColumns, RoomSQLiteQuery query) {
        this.db = playlistColumns;
        this.query = query;
    }
}
