/*
 * Maps rows of an artist query into Artists objects, one page at a time, for Room's
 * limit-and-offset paging. Column positions are found once per page, and then each row is read in
 * a single pass.
 */
package app.playlist.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.drareria.consumer.model.Artists;

import java.util.ArrayList;
import java.util.List;

public class ArtistsDataSource extends LimitOffsetDataSource<Artists> {
    public ArtistsDataSource(DataSource.Factory artistColumns, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
    }

    @Override
    public List<Artists> convertRows(Cursor cursor) {
        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
        // The album and track counts are looked up like the other columns and read as text below,
        // not as numbers.
        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "n_albums");
        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "n_tracks");
        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
        // The list is sized to the page's row count, and a page with no rows returns an empty
        // list.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            // The fifth constructor argument is always null because no column supplies it, and
            // imageUrl fills the last slot.
            arrayList.add(new Artists(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), null, cursor.getString(columnIndexOrThrow5)));
        }
        return arrayList;
    }
}
