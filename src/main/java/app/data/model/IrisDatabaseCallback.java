package app.data.model;

import com.drareria.irisplayer.db.IrisRoomDatabase;

/**
 * Forwards database lifecycle events to IrisRoomDatabase.
 */
public final class IrisDatabaseCallback extends f0.x.k.b_2 {

    /**
     * a() forwards to onCreate and b() to onOpen, passing db unchanged.
     */
    @Override
    public void a(f0.z.a.b_2 db) {
        IrisRoomDatabase.Companion.onCreate(db);
    }

    @Override
    public void b(f0.z.a.b_2 db) {
        IrisRoomDatabase.Companion.onOpen(db);
    }
}
