/*
 * Binds a SongMenus.ShareBundle to the MenuActionCoroutine base. copy reuses the bundle with a new
 * continuation, and run forwards the call.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * MenuActionHandler's coroutine for SongMenus.ShareBundle: runs MenuActions.share.
 */
public final class ShareCoroutine extends MenuActionCoroutine {

    public ShareCoroutine(SongMenus.ShareBundle bundle, Continuation completion) {
        super(bundle, completion);
    }

    @Override
    protected MenuActionCoroutine copy(Continuation completion) {
        return new ShareCoroutine((SongMenus.ShareBundle) bundle, completion);
    }

    @Override
    protected Object run(Continuation continuation) {
        // The result of share is returned as is, including a suspension marker.
        return MenuActions.share((SongMenus.ShareBundle) bundle, continuation);
    }
}
