/*
 * RecyclerView adapter that keeps its own filtered playlists list and hands item lookup, view
 * creation and binding to an anonymous PlaylistsAdapter. The delegate reads items and count back
 * from this adapter and routes its data changes to submitPlaylists. That method copies up to limit
 * non-null playlists, tells the optional listener whether the result is empty, then refreshes the
 * list.
 */
package app.library.playlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.model.Playlists;
import com.drareria.consumer.ui.AddModeBundle;
import com.drareria.consumer.ui.UserPlaylistBundle;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Adapter to show playlists.
 *
 * The limit is the max number of items to show, 0 shows all of them.
 * */
public final class PlaylistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /** View handed to the [listener] after playlists are submitted */
  public View view;
  /** An optional listener invoked after [playlists] are submitted */
  public Function2<? super View, ? super Boolean, Unit> listener;
  public final UserPlaylistBundle bundle;
  public final ArrayList<Playlists> playlists;
  public final PlaylistsAdapter adapterDelegate;

  public PlaylistAdapter(
      NavController navController,
      int limit,
      boolean isSearch,
      String fromFrag,
      AddModeBundle addModeBundle,
      UserPlaylistBundle bundle,
      String userPlaylistId
  ) {
    this.bundle = bundle;
    this.playlists = new ArrayList<>();
    // The overrides point the delegate at this adapter's list, so both report the same items and
    // count.
    this.adapterDelegate = new PlaylistsAdapter(
        navController,
        limit,
        isSearch,
        fromFrag,
        addModeBundle,
        bundle,
        userPlaylistId
    ) {
      @Override public Playlists getItem(int position) {
        return PlaylistAdapter.this.playlists.get(position);
      }

      @Override public int getItemCount() {
        return PlaylistAdapter.this.getItemCount();
      }

      @Override public void onDataChanged(PagedList<Playlists> playlists) {
        PlaylistAdapter.this.submitPlaylists(playlists);
      }
    };
  }

  public final void submitPlaylists(PagedList<Playlists> playlists) {
    // A null list is ignored, leaving the previous playlists in place and skipping the listener
    // and refresh.
    if (playlists == null) {
      return;
    }
    this.playlists.clear();

    int limit = adapterDelegate.limit;
    // Example: limit 5 with 12 playlists copies 5, and limit 0 copies all 12.
    int count = limit > 0 ? Math.min(limit, playlists.size()) : playlists.size();
    for (int i = 0; i < count; i++) {
      Playlists playlist = playlists.get(i);
      // Null entries are skipped, so fewer than count playlists may be kept.
      if (playlist != null) {
        this.playlists.add(playlist);
      }
    }

    Function2<? super View, ? super Boolean, Unit> cb = listener;
    if (cb != null) {
      // view must be set whenever a listener is, or requireNonNull throws; the flag is true when
      // nothing was kept.
      cb.invoke(Objects.requireNonNull(view), this.playlists.isEmpty());
    }
    notifyDataSetChanged();
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast needs the delegate's createViewHolder to return a PlaylistNameHolder; any other
    // holder throws ClassCastException.
    adapterDelegate.bindPlaylist((PlaylistNameHolder) holder, position);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return adapterDelegate.createViewHolder(parent);
  }

  @Override public int getItemCount() {
    return adapterDelegate.limit != 0 ? Math.min(playlists.size(), adapterDelegate.limit)
        : playlists.size();
  }
}
