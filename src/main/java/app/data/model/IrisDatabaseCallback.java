/*
 * Room lifecycle callback that passes the raw database to the Room database class's companion:
 * createWorker when the database is first created, openWorker each time it is opened.
 */
package app.data.model;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.drareria.irisplayer.db.IrisRoomDatabase;

/**
 * Forwards database lifecycle events to IrisRoomDatabase.
 */
public final class IrisDatabaseCallback extends RoomDatabase.Callback {

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        IrisRoomDatabase.Companion.createWorker(db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        IrisRoomDatabase.Companion.openWorker(db);
    }
}
