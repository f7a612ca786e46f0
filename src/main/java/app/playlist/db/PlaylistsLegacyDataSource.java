/*
 * Pages playlist rows into Playlists objects in the same way as PlaylistsDataSource, but it holds
 * a plain DataSource.Factory. Each page's cursor is read through five named columns, and one
 * Playlists is built per row.
 */
package app.playlist.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.paging.DataSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.drareria.consumer.model.Playlists;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PlaylistsLegacyDataSource extends LimitOffsetDataSource<Playlists> {
    /**
     * The factory given at construction; convertRows checks it on every row.
     */
    public final DataSource.Factory owner;

    @Override
    public List<Playlists> convertRows(Cursor cursor) {
        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "trackIds");
        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "tracksUrl");
        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
        // The list is sized to the page's row count, and an empty page returns an empty list.
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            String id = cursor.getString(columnIndexOrThrow);
            String name = cursor.getString(columnIndexOrThrow2);
            String trackIds = cursor.getString(columnIndexOrThrow3);
            // A source built with a null factory throws a NullPointerException at the first row of
            // every page, not when it is constructed.
            Objects.requireNonNull(this.owner);
            // A stored track id string becomes a one-element array, a missing one an empty array
            String[] trackIdArray = trackIds != null ? new String[]{trackIds} : new String[0];
            // trackIds is wrapped, not split, so "1,2,3" becomes a one-element array.
            arrayList.add(new Playlists(id, name, trackIdArray, cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5)));
        }
        return arrayList;
    }

    public PlaylistsLegacyDataSource(DataSource.Factory legacyPlaylistColumns, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
        this.owner = legacyPlaylistColumns;
    }
}
