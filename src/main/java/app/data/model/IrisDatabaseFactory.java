/*
 * Implements a one-argument Kotlin function that turns a Context into the app's Room database. It
 * builds from the application context with a fixed file name, adds multi-instance invalidation,
 * the 1-to-2 migration and the lifecycle callback, and returns the built database. A non-Context
 * argument fails at the cast.
 */
package app.data.model;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import com.drareria.irisplayer.db.IrisRoomDatabase;

/**
 * Builds the IrisRoomDatabase for a given context.
 */
public final class IrisDatabaseFactory extends Lambda implements Function1 {
    public static final IrisDatabaseFactory INSTANCE = new IrisDatabaseFactory();

    @Override
    public Object invoke(Object o) {
        Context context = (Context) o;
        RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), IrisRoomDatabase.class, "iris_database.db");
        // multi-instance invalidation, only possible for a named database
        builder.enableMultiInstanceInvalidation();
        Migration[] migrations = new Migration[1];
        migrations[0] = IrisRoomDatabase.MIGRATION_1_2;
        builder.addMigrations(migrations);
        builder.addCallback(new IrisDatabaseCallback());
        RoomDatabase database = builder.build();
        return (IrisRoomDatabase) database;
    }

    public IrisDatabaseFactory() {
        // The 1 passed to Lambda is the function's arity, matching the single argument that invoke
        // takes.
        super(1);
    }
}
