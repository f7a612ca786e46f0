/*
 * Connects RecyclerView's ItemTouchHelper to list rows. Every callback checks whether the view
 * holder implements SongsAdapter.Reorderable and, if it does, passes the decision or event on to
 * it. Holders of any other type get fixed defaults: no movement flags, so they are never dragged
 * or swiped, no moves, and every drop target accepted. ItemTouchHelper sets the call order: it
 * asks for flags before a gesture, reports selection when one starts, asks canDropOver and onMove
 * while dragging, and calls clearView when it ends.
 */
package app.common.popup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.library.playlist.SongsAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(current, "current");
        Intrinsics.checkNotNullParameter(target, "target");
        // The dragged holder judges the target. A non-Reorderable holder accepts every target,
        // though with zero flags it never starts a drag.
        SongsAdapter.Reorderable reorderable = current instanceof SongsAdapter.Reorderable ? (SongsAdapter.Reorderable) current : null;
        return reorderable != null ? reorderable.canDropOver(target) : true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The base call runs first, so ItemTouchHelper restores the row's default view state
        // before the holder's own cleanup.
        super.clearView(recyclerView, viewHolder);
        SongsAdapter.Reorderable reorderable = viewHolder instanceof SongsAdapter.Reorderable ? (SongsAdapter.Reorderable) viewHolder : null;
        if (reorderable != null) {
            reorderable.onItemClear();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        SongsAdapter.Reorderable reorderable = viewHolder instanceof SongsAdapter.Reorderable ? (SongsAdapter.Reorderable) viewHolder : null;
        if (reorderable != null) {
            return reorderable.movementFlags();
        }
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(target, "target");
        SongsAdapter.Reorderable reorderable = viewHolder instanceof SongsAdapter.Reorderable ? (SongsAdapter.Reorderable) viewHolder : null;
        if (reorderable != null) {
            // ItemTouchHelper treats true as the item having moved to the target's position.
            return reorderable.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // any state other than idle means a drag or swipe has started
        if (actionState != 0) {
            // A null holder fails the instanceof check, so this step is skipped instead of
            // throwing.
            SongsAdapter.Reorderable reorderable = viewHolder instanceof SongsAdapter.Reorderable ? (SongsAdapter.Reorderable) viewHolder : null;
            if (reorderable != null) {
                reorderable.onItemSelected();
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Only the null check runs, so a swipe triggers no action here.
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    }
}
