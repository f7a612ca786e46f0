/*
 * Seeds the built-in playlist each time the database opens. After openWorker runs, it counts the
 * playlists flagged internal. When there are none, it inserts a non-editable, unshuffled playlist
 * named "IRIS playlist", reads back its _id by that name, and inserts five songs linked to it.
 * Each song has source "99", a raw resource id as its data, and an album art URI built from the
 * first five entries of ImageFileNames.imageFiles. Because seeding needs a zero count, later opens
 * leave the existing rows alone.
 */
package app.playlist.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.drareria.consumer.R;
import com.drareria.irisplayer.db.IrisRoomDatabase;

import app.common.popup.AppUtils;
import app.utils.ImageFileNames;

import org.jetbrains.annotations.NotNull;

/**
 * Called every time the database is opened
 */
public final class DefaultPlaylistCallback extends RoomDatabase.Callback {

	public final Context context;

	@Override public void onOpen(@NotNull SupportSQLiteDatabase db) {
		IrisRoomDatabase.Companion.openWorker(db);
		// Seed the built-in playlist with its embedded songs when it is missing
		if (db.compileStatement("SELECT COUNT(*) FROM playlist_table WHERE internal=1").simpleQueryForLong() <= 0L) {
			// Index 0 holds the playlist row and indexes 1 to 5 hold its songs.
			ContentValues[] rows = new ContentValues[6];
			for (int i = 0; i < 6; i++) {
				rows[i] = new ContentValues();
			}
			rows[0].put("name", "IRIS playlist");
			rows[0].put("shuffled", Boolean.FALSE);
			rows[0].put("editable", Boolean.FALSE);
			rows[0].put("internal", Integer.valueOf(1));
			// CONFLICT_IGNORE skips a conflicting row without throwing.
			db.insert("playlist_table", SQLiteDatabase.CONFLICT_IGNORE, rows[0]);
			// The id is looked up by name rather than taken from the insert. If several rows
			// match, the first one's _id is used.
			long playlistId = db.compileStatement("SELECT _id FROM playlist_table WHERE name='IRIS playlist'").simpleQueryForLong();
			// Indexes 0 to 4 are read below, so the array must have at least five entries.
			String[] imageFiles = ImageFileNames.imageFiles;

			rows[1].put("source", "99");
			rows[1].put("playlist_id", Long.valueOf(playlistId));
			// pl_pos sets the normal order 0 to 4, while shuffled_pos gives the shuffled order
			// EMB02, EMB04, EMB01, EMB05, EMB03 for positions 0 to 4.
			rows[1].put("pl_pos", "0");
			rows[1].put("shuffled_pos", "2");
			rows[1].put("song_id", "EMB01");
			rows[1].put("artist", "Queen");
			rows[1].put("album", "The Works");
			rows[1].put("album_id", "0");
			rows[1].put("album_art_uri", AppUtils.getImageUri(context, imageFiles[0]).toString());
			rows[1].put("title", "I want to break free");
			rows[1].put("track", "1");
			rows[1].put("duration", "258000");
			// data stores the raw resource id as text, not a file path.
			rows[1].put("data", String.valueOf(R.raw.break_free));
			db.insert("song_table", SQLiteDatabase.CONFLICT_IGNORE, rows[1]);

			rows[2].put("source", "99");
			rows[2].put("playlist_id", Long.valueOf(playlistId));
			rows[2].put("pl_pos", "1");
			rows[2].put("shuffled_pos", "0");
			rows[2].put("song_id", "EMB02");
			rows[2].put("artist", "Pink Floyd");
			rows[2].put("album", "Wish you were here");
			rows[2].put("album_id", "1");
			rows[2].put("album_art_uri", AppUtils.getImageUri(context, imageFiles[1]).toString());
			rows[2].put("title", "Wish you were here");
			rows[2].put("track", "1");
			rows[2].put("duration", "334000");
			rows[2].put("data", String.valueOf(R.raw.wish_you_were_here));
			db.insert("song_table", SQLiteDatabase.CONFLICT_IGNORE, rows[2]);

			rows[3].put("source", "99");
			rows[3].put("playlist_id", Long.valueOf(playlistId));
			rows[3].put("pl_pos", "2");
			rows[3].put("shuffled_pos", "4");
			rows[3].put("song_id", "EMB03");
			rows[3].put("artist", "Tones and I");
			rows[3].put("album", "The kids are coming");
			rows[3].put("album_id", "2");
			rows[3].put("album_art_uri", AppUtils.getImageUri(context, imageFiles[2]).toString());
			rows[3].put("title", "Monkey Dance");
			rows[3].put("track", "1");
			rows[3].put("duration", "209000");
			rows[3].put("data", String.valueOf(R.raw.dance_monkey));
			db.insert("song_table", SQLiteDatabase.CONFLICT_IGNORE, rows[3]);

			rows[4].put("source", "99");
			rows[4].put("playlist_id", Long.valueOf(playlistId));
			rows[4].put("pl_pos", "3");
			rows[4].put("shuffled_pos", "1");
			rows[4].put("song_id", "EMB04");
			rows[4].put("artist", "Jack Johnson");
			rows[4].put("album", "In Between Dreams");
			rows[4].put("album_id", "3");
			rows[4].put("album_art_uri", AppUtils.getImageUri(context, imageFiles[3]).toString());
			rows[4].put("title", "Better Together");
			rows[4].put("track", "1");
			rows[4].put("duration", "208000");
			rows[4].put("data", String.valueOf(R.raw.better_together));
			db.insert("song_table", SQLiteDatabase.CONFLICT_IGNORE, rows[4]);

			rows[5].put("source", "99");
			rows[5].put("playlist_id", Long.valueOf(playlistId));
			rows[5].put("pl_pos", "4");
			rows[5].put("shuffled_pos", "3");
			rows[5].put("song_id", "EMB05");
			rows[5].put("artist", "Etta James");
			rows[5].put("album", "At Last (Remastered 2011)");
			rows[5].put("album_id", "4");
			rows[5].put("album_art_uri", AppUtils.getImageUri(context, imageFiles[4]).toString());
			rows[5].put("title", "At Last");
			rows[5].put("track", "1");
			rows[5].put("duration", "178000");
			rows[5].put("data", String.valueOf(R.raw.at_last));
			// Last of the five seeded songs, which ends the seed.
			db.insert("song_table", SQLiteDatabase.CONFLICT_IGNORE, rows[5]);
		}
	}

	public DefaultPlaylistCallback(Context context) {
		this.context = context;
	}
}
