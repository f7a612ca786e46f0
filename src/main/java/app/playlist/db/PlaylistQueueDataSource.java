/*
 * Converts pages of playlist song rows into SongRecord objects for Room's limit-and-offset paging.
 * The base class runs the query once per page and passes the cursor to convertRows, which finds
 * fourteen columns by name and reads each row into a record by position.
 */
package app.playlist.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import app.data.model.SongRecord;

import java.util.ArrayList;
import java.util.List;

public class PlaylistQueueDataSource extends LimitOffsetDataSource<SongRecord> {
    /**
     * Room invalidates this source when any of the listed tables changes, and a new source must
     * then be built.
     */
    public PlaylistQueueDataSource(DataSource.Factory playlistQueueColumns, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
    }

    @Override
    public List<SongRecord> convertRows(Cursor cursor) {
        // Every lookup throws when its column is missing, so the query must select all fourteen
        // names.
        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "_id");
        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "source");
        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "playlist_id");
        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "pl_pos");
        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "shuffled_pos");
        int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "song_id");
        int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "artist");
        int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "album");
        int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "album_id");
        int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "album_art_uri");
        int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
        int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "track");
        int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
        int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "data");
        // The list is sized to the row count, and a page with no rows yields an empty list.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            // The first five columns are read as ints and the other nine as strings, including
            // track and duration. The constructor takes its arguments by position, so reordering
            // them would quietly swap fields such as pl_pos and shuffled_pos rather than fail.
            arrayList.add(new SongRecord(cursor.getInt(columnIndexOrThrow), cursor.getInt(columnIndexOrThrow2), cursor.getInt(columnIndexOrThrow3), cursor.getInt(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5), cursor.getString(columnIndexOrThrow6), cursor.getString(columnIndexOrThrow7), cursor.getString(columnIndexOrThrow8), cursor.getString(columnIndexOrThrow9), cursor.getString(columnIndexOrThrow10), cursor.getString(columnIndexOrThrow11), cursor.getString(columnIndexOrThrow12), cursor.getString(columnIndexOrThrow13), cursor.getString(columnIndexOrThrow14)));
        }
        return arrayList;
    }
}
