/*
 * Builds a version-1 player database by hand with raw SQLite, then opens it through
 * IrisRoomDatabase's companion singleton and checks what the upgrade left behind. The old file
 * holds one user playlist and a tracks-played table. After the open, that playlist must carry
 * editable=1 and internal=0, the tracks-played table must be gone and the schema version must be
 * 2. Seeding finishes after the open returns, so the test polls for the three reserved playlists
 * before it reads the play-queue state row.
 */
package com.drareria.irisplayer.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.data.model.IrisDatabaseFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;

/** The player's database on "iris_database.db": a version-1 file is migrated and seeded. */
@RunWith(RobolectricTestRunner.class)
public class IrisRoomDatabaseTest {

    @Test
    public void version1FileIsMigratedAndSeeded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a file as version 1 of the app left it: no editable/internal columns, no state table
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("iris_database.db"), null);
        old.execSQL("CREATE TABLE `song_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `source` INTEGER NOT NULL, `playlist_id` INTEGER NOT NULL, `pl_pos` INTEGER NOT NULL, `shuffled_pos` INTEGER NOT NULL, `song_id` TEXT NOT NULL, `artist` TEXT, `album` TEXT, `album_id` TEXT, `album_art_uri` TEXT, `title` TEXT, `track` TEXT, `duration` TEXT, `data` TEXT)");
        old.execSQL("CREATE TABLE `playlist_table` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `shuffled` INTEGER NOT NULL)");
        old.execSQL("CREATE TABLE `iris_tracks_played` (`_id` INTEGER PRIMARY KEY NOT NULL, `song_id` TEXT)");
        old.execSQL("INSERT INTO playlist_table (name, shuffled) VALUES ('road trip', 0)");
        // Header version 1 makes Room treat the file as older than its schema and upgrade it,
        // rather than create a new schema.
        old.setVersion(1);
        old.close();

        // Clearing the cached instance and restoring the factory makes get() build a new database
        // on this test's file instead of reusing one from an earlier test in the same process.
        IrisRoomDatabase.Companion.value = null;
        IrisRoomDatabase.Companion.valueFactory = IrisDatabaseFactory.INSTANCE;
        IrisRoomDatabase room = IrisRoomDatabase.Companion.get(app);
        // The open runs on another thread, and get() blocks on the future, so the upgrade has
        // finished before any assertion reads the file.
        SupportSQLiteDatabase db = Executors.newSingleThreadExecutor()
                .submit(() -> room.getOpenHelper().getWritableDatabase()).get();

        // One concatenated value checks both new columns: "1|0" means the surviving user playlist
        // became editable and not internal.
        assertEquals("1|0", text(db, "SELECT editable || '|' || internal FROM playlist_table WHERE name='road trip'"));
        assertEquals("0", text(db, "SELECT COUNT(*) FROM sqlite_master WHERE name='iris_tracks_played'"));
        // openWorker seeds the state row and the reserved playlists in the background
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s in 10 ms steps, and the count must be exactly 3, so seeding the same
        // playlists twice also ends in the failure.
        while (!"3".equals(text(db, "SELECT COUNT(*) FROM playlist_table WHERE internal IN (11, 12, 13)"))) {
            if (System.currentTimeMillis() > end) fail("reserved playlists not seeded");
            Thread.sleep(10);
        }
        assertEquals("-1|-1|-1", text(db, "SELECT current_playlist_id || '|' || last_playlist_song_id || '|' || nowplaying_song_id FROM playqueuestate_table WHERE _id=1"));
        assertEquals(2, db.getVersion());
    }

    /**
     * Returns the first column of the first row as text, or null when the query yields no rows;
     * the cursor is closed on both paths.
     */
    private static String text(SupportSQLiteDatabase db, String sql) {
        try (Cursor c = db.query(sql)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
