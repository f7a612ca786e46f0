/*
 * Plugs single-track playback into MenuActionCoroutine: the constructor accepts only a
 * ContextSongBundle, so the casts in copy and run always hold, and run returns
 * MenuActions.playTrack's result or suspension marker untouched.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * MenuActionHandler's coroutine for SongMenus.ContextSongBundle: runs MenuActions.playTrack.
 */
public final class PlayTrackCoroutine extends MenuActionCoroutine {

    public PlayTrackCoroutine(SongMenus.ContextSongBundle bundle, Continuation completion) {
        super(bundle, completion);
    }

    @Override
    protected MenuActionCoroutine copy(Continuation completion) {
        return new PlayTrackCoroutine((SongMenus.ContextSongBundle) bundle, completion);
    }

    @Override
    protected Object run(Continuation continuation) {
        return MenuActions.playTrack((SongMenus.ContextSongBundle) bundle, continuation);
    }
}
