/*
 * Binds a SongMenus.ContextSongBundle to the MenuActionCoroutine base. copy keeps the same bundle
 * under a new continuation, and run passes both on to MenuActions.queueTrack.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * MenuActionHandler's coroutine for SongMenus.ContextSongBundle: runs MenuActions.queueTrack.
 */
public final class QueueTrackCoroutine extends MenuActionCoroutine {

    public QueueTrackCoroutine(SongMenus.ContextSongBundle bundle, Continuation completion) {
        super(bundle, completion);
    }

    @Override
    protected MenuActionCoroutine copy(Continuation completion) {
        // The cast holds while bundle is the one the constructor received, since the constructor
        // only accepts a ContextSongBundle.
        return new QueueTrackCoroutine((SongMenus.ContextSongBundle) bundle, completion);
    }

    @Override
    protected Object run(Continuation continuation) {
        return MenuActions.queueTrack((SongMenus.ContextSongBundle) bundle, continuation);
    }
}
