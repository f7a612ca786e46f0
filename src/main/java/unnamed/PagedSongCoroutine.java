/*
 * Plugs tapped-song playback into MenuActionCoroutine: the constructor accepts only a
 * PlayerSongBundle, so the casts in copy and run always hold, and run hands back
 * MenuActions.playPagedSong's result or suspension marker as is.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * MenuActionHandler's coroutine for SongMenus.PlayerSongBundle: runs MenuActions.playPagedSong.
 */
public final class PagedSongCoroutine extends MenuActionCoroutine {

    public PagedSongCoroutine(SongMenus.PlayerSongBundle bundle, Continuation completion) {
        super(bundle, completion);
    }

    @Override
    protected MenuActionCoroutine copy(Continuation completion) {
        return new PagedSongCoroutine((SongMenus.PlayerSongBundle) bundle, completion);
    }

    @Override
    protected Object run(Continuation continuation) {
        return MenuActions.playPagedSong((SongMenus.PlayerSongBundle) bundle, continuation);
    }
}
