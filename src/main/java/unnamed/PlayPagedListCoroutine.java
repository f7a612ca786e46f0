/*
 * Plugs own-playlist playback into MenuActionCoroutine: the constructor accepts only a
 * PagedSongPlayerBundle, so the casts in copy and run always hold, and run returns
 * MenuActions.playPagedList's result or suspension marker unchanged.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * MenuActionHandler's coroutine for SongMenus.PagedSongPlayerBundle: runs MenuActions.playPagedList.
 */
public final class PlayPagedListCoroutine extends MenuActionCoroutine {

    public PlayPagedListCoroutine(SongMenus.PagedSongPlayerBundle bundle, Continuation completion) {
        super(bundle, completion);
    }

    @Override
    protected MenuActionCoroutine copy(Continuation completion) {
        return new PlayPagedListCoroutine((SongMenus.PagedSongPlayerBundle) bundle, completion);
    }

    @Override
    protected Object run(Continuation continuation) {
        return MenuActions.playPagedList((SongMenus.PagedSongPlayerBundle) bundle, continuation);
    }
}
