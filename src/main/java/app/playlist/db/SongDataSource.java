/*
 * Reads pages of library tracks into Song objects for Room's limit-and-offset paging. Unlike the
 * queue sources it has no row id or playlist positions: convertRows finds ten columns, starting at
 * source, and builds one Song per row.
 */
package app.playlist.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.drareria.consumer.model.Song;

import java.util.ArrayList;
import java.util.List;

public class SongDataSource extends LimitOffsetDataSource<Song> {
    /**
     * The database, query, transaction flag and table list go to the base class, which invalidates
     * this source when any of those tables changes.
     */
    public SongDataSource(androidx.paging.DataSource.Factory trackColumns, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
    }

    @Override
    public List<Song> convertRows(Cursor cursor) {
        // A missing column throws here, once per page and before any row is read.
        int columnIndexOrThrow = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "source");
        int columnIndexOrThrow2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "song_id");
        int columnIndexOrThrow3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "artist");
        int columnIndexOrThrow4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "album");
        int columnIndexOrThrow5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
        int columnIndexOrThrow6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "album_art_uri");
        int columnIndexOrThrow7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int columnIndexOrThrow8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "track");
        int columnIndexOrThrow9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        int columnIndexOrThrow10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "data");
        ArrayList arrayList = new ArrayList(cursor.getCount());
        // The loop starts from the cursor's current position, before the first row on a fresh
        // page, so every row is read and zero rows give an empty list.
        while (cursor.moveToNext()) {
            // Only source is read as an int, and song_id, album_id, track and duration are all
            // read as text, in constructor order.
            arrayList.add(new Song(cursor.getInt(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getString(columnIndexOrThrow7), cursor.getString(columnIndexOrThrow8), cursor.getString(columnIndexOrThrow9), cursor.getString(columnIndexOrThrow10)));
        }
        return arrayList;
    }
}
