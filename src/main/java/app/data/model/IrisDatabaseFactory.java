package app.data.model;

import android.content.Context;

import com.drareria.irisplayer.db.IrisRoomDatabase;

/**
 * Builds the IrisRoomDatabase for a given context.
 */
public final class IrisDatabaseFactory extends j.z.c.k implements j.z.b.l {
    /**
     * Holds no state, so this one shared instance serves every call.
     */
    public static final IrisDatabaseFactory INSTANCE = new IrisDatabaseFactory();

    @Override
    public Object l(Object o) {
        // The argument must be a Context; anything else fails this cast.
        Context context = (Context) o;
        // Only the application context reaches the builder, whatever kind of context the caller
        // passes.
        f0.x.k.a builder = f0.m.a.e(context.getApplicationContext(), IrisRoomDatabase.class, "iris_database.db");
        // multi-instance invalidation, only possible for a named database
        builder.i = builder.b_5 != null;
        f0.x.y.a[] migrations = new f0.x.y.a[1];
        migrations[0] = IrisRoomDatabase.MIGRATION;
        builder.b(migrations);
        builder.a(new IrisDatabaseCallback());
        f0.x.k database = builder.c();
        return (IrisRoomDatabase) database;
    }

    public IrisDatabaseFactory() {
        super(1);
    }
}
