/*
 * Binds the device connections screen. bind looks up two lists, two headers and a message under a
 * LinearLayout root, and the getters return them under their layout id names. Because the fields
 * keep generic names, the mapping runs: current_connections_list to recyclerView, header_current
 * to titleView, header_history to subtitleView, history_connections_list to secondRecyclerView,
 * and max_connections_message to footerView.
 */
package app.ui.binding;

import android.view.View;
import com.drareria.consumer.R;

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

    public RecyclerListBinding(@NonNull LinearLayout rootView,
                                @NonNull RecyclerView recyclerView,
                                @NonNull TextView titleView,
                                @NonNull TextView subtitleView,
                                @NonNull RecyclerView secondRecyclerView,
                                @NonNull TextView footerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.secondRecyclerView = secondRecyclerView;
        this.footerView = footerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public RecyclerView getCurrentConnectionsList() {
        return recyclerView;
    }

    @NonNull
    public TextView getHeaderCurrent() {
        return titleView;
    }

    @NonNull
    public TextView getHeaderHistory() {
        return subtitleView;
    }

    @NonNull
    public RecyclerView getHistoryConnectionsList() {
        return secondRecyclerView;
    }

    @NonNull
    public TextView getMaxConnectionsMessage() {
        return footerView;
    }

    /** Binds a headphones_device_connections_fragment view. */
    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        // The lookup order must match the constructor's parameters, since two parameters are
        // RecyclerViews and three are TextViews. Swapping the two header lookups would bind
        // header_current as the history header. The root cast throws ClassCastException unless the
        // root is a LinearLayout.
        return new RecyclerListBinding((LinearLayout) rootView,
                Bindings.require(rootView, R.id.current_connections_list),
                Bindings.require(rootView, R.id.header_current),
                Bindings.require(rootView, R.id.header_history),
                Bindings.require(rootView, R.id.history_connections_list),
                Bindings.require(rootView, R.id.max_connections_message));
    }
}
