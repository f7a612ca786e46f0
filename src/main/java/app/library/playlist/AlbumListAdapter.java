/*
 * Wraps an AlbumAdapter so albums from a PagedList are copied into a local list and shown through
 * a plain RecyclerView.Adapter, capped by the delegate's itemLimit. The anonymous delegate reads
 * its items and count back from this adapter, and its submitList is redirected to submitAlbums, so
 * both adapters see one list. View creation, binding and attachment are forwarded to the delegate.
 * After each submission the optional emptyStateListener is told whether the list came out empty.
 */
package app.library.playlist;

import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.model.Albums;
import com.drareria.consumer.ui.AddModeBundle;
import com.drareria.consumer.ui.UserPlaylistBundle;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AlbumListAdapter extends RecyclerView.Adapter<AlbumViewHolder> {
    public View emptyView;
    public final AddModeBundle addMode;
    public final UserPlaylistBundle playlistBundle;
    public final String label;
    public final ArrayList<Albums> items = new ArrayList<>();
    public final AlbumAdapter delegate;
    public Function2<? super View, ? super Boolean, Unit> emptyStateListener;

    @Override
    public int getItemCount() {
        // A limit of 0 means no cap; e.g. limit 5 with 8 items shows 5 rows, and limit 0 shows all
        // 8.
        return delegate.itemLimit != 0 ?
                Math.min(items.size(), delegate.itemLimit) : items.size();
    }

    public AlbumListAdapter(NavController navController,
                            int itemLimit,
                            boolean searchCompleteList,
                            AddModeBundle addMode,
                            UserPlaylistBundle playlistBundle,
                            String label) {
        this.addMode = addMode;
        this.playlistBundle = playlistBundle;
        this.label = label;
        // The delegate receives the same constructor inputs, while the overrides below make it
        // read this adapter's items rather than its own paged data.
        delegate = new AlbumAdapter(navController, itemLimit, searchCompleteList,
                addMode, playlistBundle, label) {
            @Override
            public Albums getItem(int position) {
                Object item = AlbumListAdapter.this.items.get(position);
                return (Albums) item;
            }

            @Override
            public int getItemCount() {
                // Calls back into this adapter so both report the same capped count.
                return AlbumListAdapter.this.getItemCount();
            }


            @Override
            public void submitList(PagedList<Albums> list) {
                // Any list submitted to the delegate ends up replacing this adapter's items.
                AlbumListAdapter.this.submitAlbums(list);
            }
        };
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        delegate.f(recyclerView);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        delegate.onBindViewHolder(holder, position);
    }

    public final void submitAlbums(PagedList<Albums> newItems){
        // A null list is ignored, so the current rows stay on screen.
        if (newItems == null) return;

        this.items.clear();

        // Only a positive limit caps the copy; e.g. limit 3 over 10 albums copies indices 0..2.
        int itemsCount = delegate.itemLimit > 0 ?
                Math.min(delegate.itemLimit, newItems.size()) : newItems.size();

        for(int i = 0; i < itemsCount; i++){
            // PagedList may hold null placeholders for pages not yet loaded; these are skipped, so
            // fewer than itemsCount albums can be kept.
            Albums item = newItems.get(i);
            if (item != null)
                this.items.add(item);
        }

        // emptyView must be assigned before a listener is set, or requireNonNull throws.
        if (emptyStateListener != null)
            emptyStateListener.invoke(Objects.requireNonNull(this.emptyView), this.items.isEmpty());

        // Redraws every row instead of animating individual changes.
        notifyDataSetChanged();
    }
}
