/*
 * Plugs playlist deletion into MenuActionCoroutine: the constructor accepts only a DeleteBundle,
 * so the casts in copy and run always hold, and run returns MenuActions.deletePlaylist's result or
 * suspension marker unchanged.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * MenuActionHandler's coroutine for SongMenus.DeleteBundle: runs MenuActions.deletePlaylist.
 */
public final class DeletePlaylistCoroutine extends MenuActionCoroutine {

    public DeletePlaylistCoroutine(SongMenus.DeleteBundle bundle, Continuation completion) {
        super(bundle, completion);
    }

    @Override
    protected MenuActionCoroutine copy(Continuation completion) {
        return new DeletePlaylistCoroutine((SongMenus.DeleteBundle) bundle, completion);
    }

    @Override
    protected Object run(Continuation continuation) {
        return MenuActions.deletePlaylist((SongMenus.DeleteBundle) bundle, continuation);
    }
}
