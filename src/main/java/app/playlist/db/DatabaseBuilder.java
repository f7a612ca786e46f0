/*
 * A singleton one-argument function that builds the Room database "iris_database.db" from the
 * given Context's application context. It enables multi-instance invalidation, adds the version 1
 * to 2 migration, and registers OnCreateCallback for creation and DefaultPlaylistCallback for
 * every open.
 */
package app.playlist.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;

import com.drareria.consumer.db.IrisClientRoomDatabase;
import com.drareria.irisplayer.db.IrisRoomDatabase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DatabaseBuilder extends Lambda implements Function1 {
	public static final DatabaseBuilder INSTANCE = new DatabaseBuilder();

	public DatabaseBuilder() {
		super(1);
	}

	@Override
	public Object invoke(Object o) {
		Context it = (Context) o;
		RoomDatabase.Builder<IrisClientRoomDatabase> builder = Room.databaseBuilder(
			it.getApplicationContext(),
			IrisClientRoomDatabase.class,
			"iris_database.db");
		builder.enableMultiInstanceInvalidation();
		builder.addMigrations(new Migration[]{IrisRoomDatabase.MIGRATION_1_2});
		builder.addCallback(new OnCreateCallback());
		// The Context is kept so that the seeding step can build album art URIs.
		builder.addCallback(new DefaultPlaylistCallback(it));
		IrisClientRoomDatabase database = builder.build();
		return database;
	}
}
