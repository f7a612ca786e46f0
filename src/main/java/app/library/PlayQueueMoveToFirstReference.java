package app.library;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CBArgs;
import app.adapter.DataObserverWrapper;
import app.library.playlist.SongsAdapter;

import com.drareria.consumer.ui.library.PlayQueueFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A two-argument function reference to moveToFirstOnce on PlayQueueFragment.
 */
public final class PlayQueueMoveToFirstReference extends FunctionReferenceImpl implements Function2 {
    @Override
    public Object invoke(Object o, Object o1) {
        DataObserverWrapper observer = (DataObserverWrapper) o;
        // The second argument must be CBArgs.AdapterArgs. Any other CBArgs throws
        // ClassCastException.
        CBArgs args = (CBArgs) o1;
        // moves the list to position 0 once, then stops observing the adapter
        SongsAdapter adapter = ((CBArgs.AdapterArgs) args).adapter;
        RecyclerView recyclerView = adapter.recyclerView;
        // When no recycler view is attached, the scroll is skipped but the observer is still
        // unregistered.
        if (recyclerView != null) {
            recyclerView.n0(0);
        }
        adapter.a_4.unregisterObserver(observer);
        return Unit.INSTANCE;
    }

    public PlayQueueMoveToFirstReference(PlayQueueFragment fragment) {
        // The name and signature string identify the referenced member and must stay in step with
        // moveToFirstOnce.
        super(2, fragment, PlayQueueFragment.class, "moveToFirstOnce",
                "moveToFirstOnce(Lcom/drareria/consumer/adapter/DataObserverWrapper;Lcom/drareria/consumer/adapter/CBArgs;)V",
                0);
    }
}
