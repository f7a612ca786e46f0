/*
 * RecyclerView adapter that shows one row per known device, with a name and a connected switch.
 * onCreateViewHolder inflates the row layout, and the holder caches its two child views.
 * onBindViewHolder fills those views from items at the given position and attaches a
 * ConnectionItemClickListener, which routes switch clicks to onSwitchToggle. The enabled flag is
 * fixed at construction.
 */
package app.headphones;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.R;
import app.iris.param.KnownDevice;

import java.util.List;

public final class HeadphoneConnectionsAdapter extends RecyclerView.Adapter {
    /**
     * Stored as passed, not copied. Binding, getItemCount and the click listener all read this
     * field, so they see whatever list it currently holds.
     */
    public List<KnownDevice> items;
    public final boolean enabled;
    public final Function2<View, KnownDevice, Unit> onSwitchToggle;
    public final Function1<KnownDevice, Unit> onRemove;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a ConnectionViewHolder.
        ConnectionViewHolder holder = (ConnectionViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.nameText.setText(items.get(position).name);
        holder.statusSwitch.setChecked(items.get(position).connected);
        // A fresh listener is set on every bind. It replaces the one left from the holder's
        // previous position when the holder is recycled.
        holder.statusSwitch.setOnClickListener(new ConnectionItemClickListener(this, position, holder));
        // Rows of a disabled list are shown dimmed
        if (!enabled) {
            holder.view.setAlpha(0.4f);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the root's layout params are resolved against it.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_connection, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare\u2026      false\n            )");
        return new ConnectionViewHolder(inflate);
    }

    @SuppressWarnings("unchecked")
    public HeadphoneConnectionsAdapter(List<KnownDevice> list, boolean enabled, Function2<? super View, ? super KnownDevice, Unit> pVar, Function1<? super KnownDevice, Unit> lVar) {
        Intrinsics.checkNotNullParameter(list, "items");
        Intrinsics.checkNotNullParameter(pVar, "onSwitchToggle");
        Intrinsics.checkNotNullParameter(lVar, "onRemove");
        this.items = list;
        this.enabled = enabled;
        // Kotlin function types are erased at runtime, so these casts only narrow the static type
        // of the stored callbacks.
        this.onSwitchToggle = (Function2<View, KnownDevice, Unit>) pVar;
        this.onRemove = (Function1<KnownDevice, Unit>) lVar;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. The view lookups run once per
     * created row, not on every bind.
     */
    public final class ConnectionViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public TextView nameText;
        public SwitchCompat statusSwitch;

        public ConnectionViewHolder(View view2) {
            super(view2);
            Intrinsics.checkNotNullParameter(view2, "view");
            this.view = view2;
            TextView nameView = (TextView) view2.findViewById(R.id.hp_connection_name);
            // If the inflated layout lacks either id, this check throws here rather than at bind
            // time.
            Intrinsics.checkNotNullExpressionValue(nameView, "view.hp_connection_name");
            this.nameText = nameView;
            SwitchCompat statusView = (SwitchCompat) view2.findViewById(R.id.switch_hp_connection_status);
            Intrinsics.checkNotNullExpressionValue(statusView, "view.switch_hp_connection_status");
            this.statusSwitch = statusView;
        }
    }
}
