/*
 * Pages playlist rows into Playlists objects for PlaylistsDataSourceFactory, which supplies the
 * database, the query and the tables to watch. convertRows reads five columns by name and wraps
 * the trackIds text in an array.
 */
package app.playlist.db;

import androidx.room.util.CursorUtil;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.drareria.consumer.model.Playlists;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PlaylistsDataSource extends LimitOffsetDataSource<Playlists> {
    /**
     * The factory that built this source; convertRows reaches through it to the DAO's database.
     */
    public final PlaylistsDataSourceFactory owner;

    @Override
    public List<Playlists> convertRows(Cursor cursor) {
        int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "trackIds");
        int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "tracksUrl");
        int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "imageUrl");
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            String id = cursor.getString(columnIndexOrThrow);
            String name = cursor.getString(columnIndexOrThrow2);
            String trackIds = cursor.getString(columnIndexOrThrow3);
            // This check runs on every row, so a null tableObserver fails the whole page with a
            // NullPointerException before any playlist is built.
            Objects.requireNonNull(this.owner.db.tableObserver);
            // A stored track id string becomes a one-element array, a missing one an empty array
            String[] trackIdArray = trackIds != null ? new String[]{trackIds} : new String[0];
            // The text is not split: a stored "a,b" becomes a one-element array holding "a,b".
            arrayList.add(new Playlists(id, name, trackIdArray, cursor.getString(columnIndexOrThrow4), cursor.getString(columnIndexOrThrow5)));
        }
        return arrayList;
    }

    /**
     * The factory is kept for the per-row check, and the rest goes to the base class.
     */
    public PlaylistsDataSource(PlaylistsDataSourceFactory factory, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
        this.owner = factory;
    }
}
