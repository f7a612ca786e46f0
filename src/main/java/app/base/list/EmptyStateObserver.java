package app.base.list;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import f0.v.i;

import j.z.c.j_2;

import java.util.AbstractList;

/**
 * This keeps exactly one of listView and emptyView visible, based on whether the adapter's current
 * list is empty. It changes nothing while showProgress is true.
 */
public final class EmptyStateObserver extends RecyclerView.g {
    public final View emptyView;
    public final i<Object, RecyclerView.b0> adapter;
    public final LiveData<Boolean> showProgress;
    public final View listView;

    public EmptyStateObserver(final View listView, final View emptyView, final i<Object, RecyclerView.b0> adapter, final LiveData<Boolean> showProgress) {
        super();
        j_2.e(listView, "listView");
        j_2.e(emptyView, "emptyView");
        j_2.e(adapter, "adapter");
        j_2.e(showProgress, "showProgress");
        this.listView = listView;
        this.emptyView = emptyView;
        this.adapter = adapter;
        this.showProgress = showProgress;
    }

    @Override
    public void a() {
        updateEmptyState();
    }

    @Override
    public void d(final int positionStart, final int itemCount) {
        updateEmptyState();
    }

    @Override
    public void f(final int positionStart, final int itemCount) {
        updateEmptyState();
    }

    public final void updateEmptyState() {
        final Boolean loading = this.showProgress.d();
        // showProgress must already hold a value when any callback fires; a null value fails here.
        j_2.c(loading);
        if (loading) {
            return;
        }
        final AbstractList currentList = this.adapter.m();
        // Before the adapter has a list, visibility is left unchanged.
        if (currentList == null) {
            return;
        }
        final boolean empty = currentList.isEmpty();
        // Views are only swapped on a change in emptiness, so repeated callbacks with the same
        // state do nothing.
        if (empty && this.emptyView.getVisibility() != View.VISIBLE) {
            this.listView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        if (empty || this.listView.getVisibility() == View.VISIBLE) {
            return;
        }
        // This is reached only when the list is non-empty and listView is currently hidden.
        this.emptyView.setVisibility(View.GONE);
        this.listView.setVisibility(View.VISIBLE);
    }
}
