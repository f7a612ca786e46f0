/*
 * Wraps a SongsAdapter so songs from a PagedList are copied into a local list and shown through a
 * plain RecyclerView.Adapter, capped by the section's getLimit. The anonymous delegate reads items
 * and count back from this adapter and routes its submitList into submitSongs, so both stay in
 * step. Holders are created by the delegate, and binding hands each song to the holder's binder.
 * After each submission the optional emptyStateListener is told whether the list is empty.
 */
package app.library.playlist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedList;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.SongColumns;

import com.drareria.consumer.PlayerViewModel;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SongListAdapter extends RecyclerView.Adapter<SongsAdapter.BaseHolder> {
    public final ArrayList<SongColumns> items = new ArrayList<>();

    public final SongsAdapter delegate;

    /**
     * Mantains the visibility of placeholder text and callback
     */
    public View emptyView;
    /**
     * Called with emptyView and true when no songs remain after a submission.
     */
    public Function2<? super View, ? super Boolean, Unit> emptyStateListener;

    public SongListAdapter(Context context,
                           PlayerViewModel playerViewModel,
                           LimitedSection type,
                           CoroutineScope coroutineScope) {
        delegate = new SongsAdapter(context, playerViewModel, type, coroutineScope) {
            @Override
            public SongColumns getItem(int position) {
                Object item = SongListAdapter.this.items.get(position);
                return (SongColumns) item;
            }

            @Override
            public int getItemCount() {
                return SongListAdapter.this.getItemCount();
            }

            @Override
            public void submitList(PagedList<SongColumns> list) {
                SongListAdapter.this.submitSongs(list);
            }
        };
    }

    @Override
    public SongsAdapter.BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SongsAdapter.BaseHolder holder, int position) {
        // Reads through the delegate, whose getItem indexes this adapter's items list.
        SongColumns song = (SongColumns) delegate.getItem(position);
        holder.binder.bind(song);
    }

    @Override
    public int getItemCount() {
        // A limit of 0 shows every copied song; e.g. a PlayQueue built with mask 2 has limit 0 and
        // shows all songs, while an AddMode with limit 4 shows at most 4.
        return delegate.type.getLimit() != 0 ?
                Math.min(items.size(), delegate.type.getLimit()) : items.size();
    }

    public final void submitSongs(PagedList<SongColumns> newItems){
        if (newItems == null) return;

        this.items.clear();

        // Only a positive limit caps the copy; e.g. limit 4 over 30 songs copies indices 0..3.
        int itemsCount = delegate.type.getLimit() > 0 ?
                Math.min(delegate.type.getLimit(), newItems.size()) : newItems.size();

        for(int i = 0; i < itemsCount; i++){
            // Null placeholders for unloaded PagedList pages are dropped, so fewer songs than
            // itemsCount can be kept.
            SongColumns item = newItems.get(i);
            if (item != null)
                this.items.add(item);
            kotlin.collections.CollectionsKt.getLastIndex(newItems);
        }

        // emptyView must be assigned before a listener is set, or requireNonNull throws.
        if (emptyStateListener != null)
            emptyStateListener.invoke(Objects.requireNonNull(this.emptyView), this.items.isEmpty());

        notifyDataSetChanged();
    }
}
