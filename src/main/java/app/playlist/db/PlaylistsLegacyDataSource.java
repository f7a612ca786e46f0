package app.playlist.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.drareria.consumer.model.Playlists;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Maps rows the same way as PlaylistsDataSource, but its owner is a LegacyPlaylistColumns.
 */
public class PlaylistsLegacyDataSource extends LimitOffsetDataSource<Playlists> {
    public final LegacyPlaylistColumns owner;

    @Override
    public List<Playlists> convertRows(Cursor cursor) {
        // Columns are found by name once per page, so their order in the query does not matter.
        int columnIndexOrThrow = f0.m.a.l(cursor, "id");
        int columnIndexOrThrow2 = f0.m.a.l(cursor, "name");
        int columnIndexOrThrow3 = f0.m.a.l(cursor, "trackIds");
        int columnIndexOrThrow4 = f0.m.a.l(cursor, "tracksUrl");
        int columnIndexOrThrow5 = f0.m.a.l(cursor, "imageUrl");
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            String id = cursor.getString(columnIndexOrThrow);
            String name = cursor.getString(columnIndexOrThrow2);
            String trackIds = cursor.getString(columnIndexOrThrow3);
            Objects.requireNonNull(this.owner.this$0.songDao);
            // A stored track id string becomes a one-element array, a missing one an empty array
            String[] trackIdArray = trackIds != null ? new String[]{trackIds} : new String[0];
            // trackIdArray is never null. A stored "a,b" yields the one element "a,b" and is not
            // split.
            arrayList.add(new Playlists(id, name, trackIdArray, cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5)));
        }
        return arrayList;
    }

    /**
     * The tables given here decide which writes invalidate this source.
     */
    public PlaylistsLegacyDataSource(LegacyPlaylistColumns legacyPlaylistColumns, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
        this.owner = legacyPlaylistColumns;
    }
}
