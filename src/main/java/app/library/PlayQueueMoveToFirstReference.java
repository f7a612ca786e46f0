/*
 * Function reference, bound to a PlayQueueFragment, that runs once when the play queue list has
 * been refreshed. It takes the adapter out of the refreshed state, scrolls that adapter's
 * RecyclerView back to the top, and removes the given data observer from the adapter so later data
 * changes do not scroll again.
 */
package app.library;

import androidx.recyclerview.widget.RecyclerView;

import app.library.playlist.ListState;
import app.library.playlist.PlaylistDataObserver;
import app.library.playlist.SongsAdapter;

import com.drareria.consumer.ui.library.PlayQueueFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PlayQueueMoveToFirstReference extends FunctionReferenceImpl implements Function2 {
    @Override
    public Object invoke(Object o, Object o1) {
        // The first argument must be the PlaylistDataObserver that was registered on the adapter,
        // since that same object is unregistered below.
        PlaylistDataObserver observer = (PlaylistDataObserver) o;
        // The second argument must be ListState.Refreshed. Any other ListState throws
        // ClassCastException.
        ListState args = (ListState) o1;
        // moves the list to position 0 once, then stops observing the adapter
        SongsAdapter adapter = ((ListState.Refreshed) args).adapter;
        // When the adapter is not attached to a RecyclerView, the scroll is skipped but the
        // observer is still removed.
        RecyclerView recyclerView = adapter.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        adapter.unregisterAdapterDataObserver(observer);
        return Unit.INSTANCE;
    }

    /**
     * Arity 2 with the fragment as bound receiver. The name and descriptor strings identify the
     * referenced method for the reference's name and equality checks.
     */
    public PlayQueueMoveToFirstReference(PlayQueueFragment fragment) {
        super(2, fragment, PlayQueueFragment.class, "moveToFirstOnce",
                "moveToFirstOnce(Lcom/drareria/consumer/adapter/DataObserverWrapper;Lcom/drareria/consumer/adapter/CBArgs;)V",
                0);
    }
}
