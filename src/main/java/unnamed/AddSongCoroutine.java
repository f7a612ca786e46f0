/*
 * Plugs the add-song action into MenuActionCoroutine: the constructor accepts only a
 * ContextSongActionBundle, so the downcasts in copy and run always hold, and run returns
 * MenuActions.addSong's result or suspension marker untouched.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * MenuActionHandler's coroutine for SongMenus.ContextSongActionBundle: runs MenuActions.addSong.
 */
public final class AddSongCoroutine extends MenuActionCoroutine {

    public AddSongCoroutine(SongMenus.ContextSongActionBundle bundle, Continuation completion) {
        super(bundle, completion);
    }

    @Override
    protected MenuActionCoroutine copy(Continuation completion) {
        return new AddSongCoroutine((SongMenus.ContextSongActionBundle) bundle, completion);
    }

    @Override
    protected Object run(Continuation continuation) {
        return MenuActions.addSong((SongMenus.ContextSongActionBundle) bundle, continuation);
    }
}
