/*
 * A Callable that runs a prepared playlist query on the DAO's database and returns its first row
 * as a PlaylistDb, or null when there is no row. It keeps the query for its whole life, so it can
 * be called repeatedly, and it releases the query only in finalize. Rows after the first are
 * ignored.
 */
package app.playlist.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.data.model.PlaylistDb;

import java.util.concurrent.Callable;

public class PlaylistQueryTask implements Callable {
    public final PlaylistDaoImpl dao;
    public final RoomSQLiteQuery query;
    public PlaylistQueryTask(PlaylistDaoImpl dao, RoomSQLiteQuery query) { this.dao = dao; this.query = query; }

    @Override
    public Object call() {
        final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
        try {
            final int _cursorIndexOfId = f0.m.a.l(_cursor, "_id");
            final int _cursorIndexOfName = f0.m.a.l(_cursor, "name");
            final int _cursorIndexOfShuffled = f0.m.a.l(_cursor, "shuffled");
            final int _cursorIndexOfEditable = f0.m.a.l(_cursor, "editable");
            final int _cursorIndexOfInternal = f0.m.a.l(_cursor, "internal");
            final PlaylistDb _result;
            // Flags are decoded as true for any non-zero value, matching how the DAO stores them
            // as 1 or 0.
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final boolean _tmpShuffled;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfShuffled);
                _tmpShuffled = _tmp != 0;
                final boolean _tmpEditable;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfEditable);
                _tmpEditable = _tmp_1 != 0;
                final int _tmpInternal;
                _tmpInternal = _cursor.getInt(_cursorIndexOfInternal);
                _result = new PlaylistDb(_tmpId,_tmpName,_tmpShuffled,_tmpEditable,_tmpInternal);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override public void finalize() {
        query.release();
    }
}
