/*
 * Binds a SongMenus.ContextPagedSongBundle to the MenuActionCoroutine base. The base calls copy to
 * get a fresh instance for a new continuation, and calls run to do the work.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * MenuActionHandler's coroutine for SongMenus.ContextPagedSongBundle: runs MenuActions.queuePagedList.
 */
public final class QueuePagedListCoroutine extends MenuActionCoroutine {

    public QueuePagedListCoroutine(SongMenus.ContextPagedSongBundle bundle, Continuation completion) {
        super(bundle, completion);
    }

    @Override
    protected MenuActionCoroutine copy(Continuation completion) {
        return new QueuePagedListCoroutine((SongMenus.ContextPagedSongBundle) bundle, completion);
    }

    @Override
    protected Object run(Continuation continuation) {
        // Whatever queuePagedList returns goes back unchanged, whether that is a suspension marker
        // or a final result.
        return MenuActions.queuePagedList((SongMenus.ContextPagedSongBundle) bundle, continuation);
    }
}
