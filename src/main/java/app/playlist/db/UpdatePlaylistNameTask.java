/*
 * A Callable that renames one playlist through the DAO's shared name statement inside a
 * transaction. A null name is bound as SQL NULL, and the call returns Unit.INSTANCE.
 */
package app.playlist.db;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class UpdatePlaylistNameTask implements Callable {

    public final PlaylistDaoImpl dao;

    public final int playlistId;

    public final String name;

    /**
     * The constructor takes the name before the id, which is the reverse of the statement's
     * parameter order.
     */
    public UpdatePlaylistNameTask(PlaylistDaoImpl dao, String name, int playlistId) {
        this.dao = dao;
        this.name = name;
        this.playlistId = playlistId;
    }

    @Override
    public Object call() {
        final SupportSQLiteStatement _stmt = dao.nameStatement.acquire();
        if (name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, name);
        }
        _stmt.bindLong(2, playlistId);
        dao.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            dao.database.endTransaction();
            // Released in the finally block so the DAO's shared statement is handed back even if
            // the update throws.
            dao.nameStatement.release(_stmt);
        }
    }
}
