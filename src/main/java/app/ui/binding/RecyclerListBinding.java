package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final RecyclerView secondRecyclerView;

    @NonNull
    public final TextView footerView;

    /**
     * Two RecyclerViews and three TextViews are taken by position. Swapping recyclerView with
     * secondRecyclerView, or one text view with another, still compiles but binds the wrong view.
     */
    public RecyclerListBinding(@NonNull LinearLayout rootView,
                                @NonNull RecyclerView recyclerView,
                                @NonNull TextView titleView,
                                @NonNull TextView subtitleView,
                                @NonNull RecyclerView secondRecyclerView,
                                @NonNull TextView footerView) {
        // No null check is made here.
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.secondRecyclerView = secondRecyclerView;
        this.footerView = footerView;
    }
}
