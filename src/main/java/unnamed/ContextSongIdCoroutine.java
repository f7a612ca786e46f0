/*
 * Plugs song removal into MenuActionCoroutine: the constructor accepts only a ContextSongIdBundle,
 * so the casts in copy and run always hold, and run hands back MenuActions.removeSong's result or
 * suspension marker as is.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * MenuActionHandler's coroutine for SongMenus.ContextSongIdBundle: runs MenuActions.removeSong.
 */
public final class ContextSongIdCoroutine extends MenuActionCoroutine {

    public ContextSongIdCoroutine(SongMenus.ContextSongIdBundle bundle, Continuation completion) {
        super(bundle, completion);
    }

    @Override
    protected MenuActionCoroutine copy(Continuation completion) {
        return new ContextSongIdCoroutine((SongMenus.ContextSongIdBundle) bundle, completion);
    }

    @Override
    protected Object run(Continuation continuation) {
        return MenuActions.removeSong((SongMenus.ContextSongIdBundle) bundle, continuation);
    }
}
