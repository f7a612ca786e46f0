/*
 * Shows a list of user manual entries, one title per row, and makes each title open a details
 * screen. Binding sets the title from the item at that position. It then attaches a
 * UserManualItemClickListener holding the adapter, which gives access to the NavController, and
 * the position, which becomes the navigation argument.
 */
package app.headphones;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.R;
import com.drareria.consumer.data.model.hpusermanual.HpUserManualItem;

import java.util.List;

public final class UserManualAdapter extends RecyclerView.Adapter<UserManualAdapter.UserManualViewHolder> {
    public final NavController navController;
    public List<HpUserManualItem> items;

    public UserManualAdapter(NavController navController, List<HpUserManualItem> items) {
        this.navController = navController;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must be set before the RecyclerView asks for
        // it.
        return items.size();
    }

    @Override
    public void onBindViewHolder(UserManualViewHolder holder, int position) {
        holder.titleView.setText(items.get(position).getTitle());
        // A fresh listener is made on every bind, so a recycled holder always carries the position
        // it was last bound to.
        holder.titleView.setOnClickListener(new UserManualItemClickListener(this, holder, position));
    }

    @Override
    public UserManualViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_hp_user_manual, parent, false);
        return new UserManualViewHolder(v);
    }


    public final class UserManualViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public TextView titleView;

        public UserManualViewHolder(View view) {
            super(view);
            this.view = view;
            TextView titleText = view.findViewById(R.id.hp_user_manual_item_name);
            this.titleView = titleText;
        }
    }
}
