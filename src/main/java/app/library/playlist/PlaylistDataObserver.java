/*
 * Adapter observer that forwards every change notification to one callback, passing itself and a
 * fixed ListState and ignoring positions, counts and payloads.
 */
package app.library.playlist;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Informs the [callback] whenever the observed adapter's data changes. */
public final class PlaylistDataObserver extends RecyclerView.AdapterDataObserver {
  public final Function2<PlaylistDataObserver, ListState, Unit> callback;
  public final ListState args;

  @SuppressWarnings("unchecked")
  public PlaylistDataObserver(
      Function2<? super PlaylistDataObserver, ? super ListState, Unit> callback,
      ListState args
  ) {
    super();
    // The unchecked cast only narrows the wildcard types for storage; the callback is always
    // invoked with this observer and args.
    this.callback = (Function2<PlaylistDataObserver, ListState, Unit>) callback;
    this.args = args;
  }

  @Override public void onChanged() {
    callback.invoke(this, args);
  }

  @Override public void onItemRangeChanged(int positionStart, int itemCount) {
    callback.invoke(this, args);
  }

  @Override public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
    // The two-argument overload already invokes the callback, so a change with a payload reaches
    // it twice.
    onItemRangeChanged(positionStart, itemCount);
    callback.invoke(this, args);
  }

  @Override public void onItemRangeInserted(int positionStart, int itemCount) {
    callback.invoke(this, args);
  }

  @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
    callback.invoke(this, args);
  }

  @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
    callback.invoke(this, args);
  }
}
