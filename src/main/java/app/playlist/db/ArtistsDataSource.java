package app.playlist.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetDataSource;

import com.drareria.consumer.model.Artists;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages Artists rows. The n_albums and n_tracks counts are read as text.
 */
public class ArtistsDataSource extends LimitOffsetDataSource<Artists> {
    public ArtistsDataSource(ArtistColumns artistColumns, RoomDatabase database, RoomSQLiteQuery query, boolean inTransaction, String... tables) {
        super(database, query, inTransaction, tables);
    }

    @Override
    public List<Artists> convertRows(Cursor cursor) {
        int columnIndexOrThrow = f0.m.a.l(cursor, "id");
        int columnIndexOrThrow2 = f0.m.a.l(cursor, "artist");
        int columnIndexOrThrow3 = f0.m.a.l(cursor, "n_albums");
        int columnIndexOrThrow4 = f0.m.a.l(cursor, "n_tracks");
        int columnIndexOrThrow5 = f0.m.a.l(cursor, "imageUrl");
        ArrayList arrayList = new ArrayList(cursor.getCount());
        while (cursor.moveToNext()) {
            // The fifth Artists argument has no column and is always null here. imageUrl comes
            // sixth.
            arrayList.add(new Artists(cursor.getString(columnIndexOrThrow), cursor.getString(columnIndexOrThrow2), cursor.getString(columnIndexOrThrow3), cursor.getString(columnIndexOrThrow4), null, cursor.getString(columnIndexOrThrow5)));
        }
        return arrayList;
    }
}
