package app.headphones;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.R;
import app.iris.param.KnownDevice;

import java.util.List;

/**
 * One row per KnownDevice with its name and connection switch. Switch clicks are forwarded to
 * onSwitchToggle.
 */
public final class HeadphoneConnectionsAdapter extends RecyclerView.e_2 {
    public List<KnownDevice> items;
    public final boolean enabled;
    public final j.z.b.p<View, KnownDevice, j.s> onSwitchToggle;
    public final j.z.b.l<KnownDevice, j.s> onRemove;

    @Override
    public void g(RecyclerView.b0 viewHolder, int position) {
        ConnectionViewHolder holder = (ConnectionViewHolder) viewHolder;
        j.z.c.j_2.e(holder, "holder");
        holder.nameText.setText(items.get(position).name);
        holder.statusSwitch.setChecked(items.get(position).connected);
        // The listener captures position at bind time; the device it reports is whatever items
        // holds at that index when clicked.
        holder.statusSwitch.setOnClickListener(new ConnectionItemClickListener(this, position, holder));
        // Rows of a disabled list are shown dimmed
        if (!enabled) {
            // enabled is final, so every row of one adapter gets the same alpha and recycled
            // holders stay consistent.
            holder.view.setAlpha(0.4f);
        }
    }

    @Override
    public RecyclerView.b0 h(ViewGroup viewGroup, int viewType) {
        j.z.c.j_2.e(viewGroup, "parent");
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_connection, viewGroup, false);
        j.z.c.j_2.d(inflate, "LayoutInflater.from(pare\u2026      false\n            )");
        return new ConnectionViewHolder(inflate);
    }

    @SuppressWarnings("unchecked")
    public HeadphoneConnectionsAdapter(List<KnownDevice> list, boolean enabled, j.z.b.p<? super View, ? super KnownDevice, j.s> pVar, j.z.b.l<? super KnownDevice, j.s> lVar) {
        j.z.c.j_2.e(list, "items");
        j.z.c.j_2.e(pVar, "onSwitchToggle");
        j.z.c.j_2.e(lVar, "onRemove");
        this.items = list;
        this.enabled = enabled;
        // These casts narrow the wildcard types so the fields can be invoked with View and
        // KnownDevice arguments.
        this.onSwitchToggle = (j.z.b.p<View, KnownDevice, j.s>) pVar;
        this.onRemove = (j.z.b.l<KnownDevice, j.s>) lVar;
    }

    @Override
    public int c() {
        // Follows the current items list, which is public and replaceable; an empty list yields
        // zero rows.
        return this.items.size();
    }

    public final class ConnectionViewHolder extends RecyclerView.b0 {
        public final View view;
        public TextView nameText;
        public SwitchCompat statusSwitch;

        /**
         * Both child views are looked up once per holder, so binding does not repeat findViewById.
         */
        public ConnectionViewHolder(View view2) {
            super(view2);
            j.z.c.j_2.e(view2, "view");
            this.view = view2;
            TextView nameView = (TextView) view2.findViewById(R.id.hp_connection_name);
            j.z.c.j_2.d(nameView, "view.hp_connection_name");
            this.nameText = nameView;
            SwitchCompat statusView = (SwitchCompat) view2.findViewById(R.id.switch_hp_connection_status);
            j.z.c.j_2.d(statusView, "view.switch_hp_connection_status");
            this.statusSwitch = statusView;
        }
    }
}
