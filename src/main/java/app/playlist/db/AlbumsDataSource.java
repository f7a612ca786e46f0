/*
 * Turns pages of album query rows into Albums objects for the Room paging library. The base
 * LimitOffsetDataSource runs the query with a LIMIT and OFFSET for each page and passes that
 * page's cursor to convertRows, which reads five text columns by name.
 */
package app.playlist.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.drareria.consumer.model.Albums;

import java.util.ArrayList;
import java.util.List;

public class AlbumsDataSource extends LimitOffsetDataSource<Albums> {
    /**
     * Only the database, query, transaction flag and table names reach the base class, and a
     * change to any of those tables invalidates this source.
     */
    public AlbumsDataSource(DataSource.Factory albumColumns, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
    }

    @Override
    public List<Albums> convertRows(Cursor cursor) {
        // Each lookup throws if the result lacks that column, so a renamed column fails at the
        // first page instead of filling the wrong field.
        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "album");
        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
        ArrayList arrayList = new ArrayList(cursor.getCount());
        // A fresh page cursor sits before its first row, so the loop reads every row, and an empty
        // page returns an empty list.
        while (cursor.moveToNext()) {
            arrayList.add(new Albums(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5)));
        }
        return arrayList;
    }
}
