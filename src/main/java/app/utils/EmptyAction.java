package app.utils;

import j.Unit;
import j.z.b.Function0;
import j.z.c.Lambda;

/**
 * Shared no-op; PlaylistSaveCallback passes it so nothing follows adding a song.
 */
public final class EmptyAction extends Lambda implements Function0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    public EmptyAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
