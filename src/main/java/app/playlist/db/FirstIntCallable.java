/*
 * Runs a query that yields one integer on the playlist DAO's database when called, for any API
 * that takes a Callable.
 */
package app.playlist.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class FirstIntCallable implements Callable<Integer> {
    public final PlaylistDaoImpl db;
    public final RoomSQLiteQuery query;

    @Override
    public Integer call() {
        Cursor cursor = DBUtil.query(this.db.database, this.query, false, null);
        try {
            // No row gives null, a NULL first column gives null, and otherwise the first column
            // comes back boxed: a row holding 7 returns 7.
            Integer valueOf = cursor.moveToFirst() ? !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : null : null;
            return valueOf;
        } finally {
            // Closing and releasing run even if reading throws, and release hands the query back
            // to Room, so each instance should be called only once.
            cursor.close();
            this.query.release();
        }
    }

    public FirstIntCallable(PlaylistDaoImpl playlistColumns, RoomSQLiteQuery query) {
        this.db = playlistColumns;
        this.query = query;
    }
}
