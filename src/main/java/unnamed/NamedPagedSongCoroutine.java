/*
 * Plugs named-list playback from a tapped song into MenuActionCoroutine: the constructor accepts
 * only a NamedPagedSongBundle, so the casts in copy and run always hold, and run returns
 * MenuActions.playNamedPagedSong's result or suspension marker untouched.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * MenuActionHandler's coroutine for SongMenus.NamedPagedSongBundle: runs MenuActions.playNamedPagedSong.
 */
public final class NamedPagedSongCoroutine extends MenuActionCoroutine {

    public NamedPagedSongCoroutine(SongMenus.NamedPagedSongBundle bundle, Continuation completion) {
        super(bundle, completion);
    }

    @Override
    protected MenuActionCoroutine copy(Continuation completion) {
        return new NamedPagedSongCoroutine((SongMenus.NamedPagedSongBundle) bundle, completion);
    }

    @Override
    protected Object run(Continuation continuation) {
        return MenuActions.playNamedPagedSong((SongMenus.NamedPagedSongBundle) bundle, continuation);
    }
}
