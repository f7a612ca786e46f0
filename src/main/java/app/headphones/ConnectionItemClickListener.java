/*
 * Click handler for one connection row's switch. On each click it passes the row's view and the
 * device at the captured position to the adapter's onSwitchToggle callback.
 */
package app.headphones;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

import android.view.View;

public final class ConnectionItemClickListener implements View.OnClickListener {
    public final HeadphoneConnectionsAdapter adapter;
    public final int position;
    public final HeadphoneConnectionsAdapter.ConnectionViewHolder holder;

    @Override
    public final void onClick(View view) {
        // The callback and the list are read from the adapter when the click happens. The position
        // is the one fixed when the row was bound.
        Function2 onSwitchToggle = this.adapter.onSwitchToggle;
        View itemView = this.holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
        onSwitchToggle.invoke(itemView, this.adapter.items.get(this.position));
    }

    public ConnectionItemClickListener(HeadphoneConnectionsAdapter headphoneConnectionsAdapter, int position, HeadphoneConnectionsAdapter.ConnectionViewHolder connectionViewHolder) {
        this.adapter = headphoneConnectionsAdapter;
        this.position = position;
        this.holder = connectionViewHolder;
    }
}
