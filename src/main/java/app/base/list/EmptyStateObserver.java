/*
 * Adapter observer that switches between a list view and an empty-state view as items change, but
 * only once showProgress reports that loading has finished. Changes, inserts and removals all run
 * the same check; moves and in-place item updates do not.
 */
package app.base.list;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import androidx.paging.PagedListAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.AbstractList;

public final class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    public final View emptyView;
    public final RecyclerView.Adapter<?> adapter;
    public final LiveData<Boolean> showProgress;
    public final View listView;

    public EmptyStateObserver(final View listView, final View emptyView, final RecyclerView.Adapter<?> adapter, final LiveData<Boolean> showProgress) {
        super();
        Intrinsics.checkNotNullParameter(listView, "listView");
        Intrinsics.checkNotNullParameter(emptyView, "emptyView");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(showProgress, "showProgress");
        this.listView = listView;
        this.emptyView = emptyView;
        this.adapter = adapter;
        this.showProgress = showProgress;
    }

    @Override
    public void onChanged() {
        updateEmptyState();
    }

    @Override
    public void onItemRangeInserted(final int positionStart, final int itemCount) {
        updateEmptyState();
    }

    @Override
    public void onItemRangeRemoved(final int positionStart, final int itemCount) {
        updateEmptyState();
    }

    public final void updateEmptyState() {
        final Boolean loading = this.showProgress.getValue();
        // showProgress must already hold a value; a null value throws here instead of being
        // treated as not loading.
        Intrinsics.checkNotNull(loading);
        if (loading) {
            return;
        }
        // Only PagedListAdapter and ListAdapter are handled, and any other adapter fails the cast.
        // A null list, such as a paged adapter's list before the first one is submitted, leaves
        // the views alone.
        final java.util.List<?> currentList = adapter instanceof PagedListAdapter ? ((PagedListAdapter<?, ?>) adapter).getCurrentList() : ((androidx.recyclerview.widget.ListAdapter<?, ?>) adapter).getCurrentList();
        if (currentList == null) {
            return;
        }
        final boolean empty = currentList.isEmpty();
        if (empty && this.emptyView.getVisibility() != View.VISIBLE) {
            this.listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Reaching here with an empty list means the empty view is already visible. A non-empty
        // list with the list view already visible needs no change either. Example: 3 items with
        // the list view GONE falls through and swaps back to the list.
        if (empty || this.listView.getVisibility() == View.VISIBLE) {
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
    }
}
