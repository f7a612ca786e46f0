/*
 * Runs IrisRoomDatabase's createWorker once, when Room first creates the database file.
 */
package app.playlist.db;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.drareria.irisplayer.db.IrisRoomDatabase;

import org.jetbrains.annotations.NotNull;

/**
 * Called when the database is created
 */
public final class OnCreateCallback extends RoomDatabase.Callback {

	@Override public void onCreate(@NotNull SupportSQLiteDatabase db) {
		IrisRoomDatabase.Companion.createWorker(db);
	}
}
