/*
 * Plugs whole-list playback into MenuActionCoroutine: since the constructor accepts only a
 * NamedPagedPlayerBundle, the casts in copy and run always hold, and run passes
 * MenuActions.playNamedList's result or suspension marker straight back.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * MenuActionHandler's coroutine for SongMenus.NamedPagedPlayerBundle: runs MenuActions.playNamedList.
 */
public final class PlayNamedListCoroutine extends MenuActionCoroutine {

    public PlayNamedListCoroutine(SongMenus.NamedPagedPlayerBundle bundle, Continuation completion) {
        super(bundle, completion);
    }

    @Override
    protected MenuActionCoroutine copy(Continuation completion) {
        return new PlayNamedListCoroutine((SongMenus.NamedPagedPlayerBundle) bundle, completion);
    }

    @Override
    protected Object run(Continuation continuation) {
        return MenuActions.playNamedList((SongMenus.NamedPagedPlayerBundle) bundle, continuation);
    }
}
