/*
 * Shows one row per string in items. Each row is inflated from list_item_library_menu, gets the
 * string at its position as its text, and gets a click listener built from this adapter and that
 * position. The navigation controller, action array, source fragment id and add-mode bundle are
 * only stored here, in public final fields; the adapter hands itself to every row's listener.
 */
package app.library.playlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.R;
import com.drareria.consumer.ui.AddModeBundle;

public final class LibraryMenuAdapter extends RecyclerView.Adapter<LibraryViewHolder> {
    public final String[] items;
    public final NavController navController;
    public final Integer[] actionArray;
    public final String fromFragId;
    public final AddModeBundle addModeBundle;

    @Override
    public void onBindViewHolder(LibraryViewHolder holder, int i) {
        // Position i indexes items directly, which stays in range because getItemCount reports
        // items.length.
        holder.textView.setText(items[i]);
        View itemView = holder.itemView;
        // A new listener is made on every bind, so a recycled view that is rebound always holds
        // the position of its current row.
        itemView.setOnClickListener(new SourceClickListener(this, i));
    }

    @Override
    public LibraryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the view itself, while parent still lets
        // the layout root's params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_item_library_menu,
                parent,
                false
        );
        return new LibraryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // An empty array shows no rows at all.
        return items.length;
    }

    public LibraryMenuAdapter(String fromFragId, String[] items, Integer[] actionArray, NavController navController, AddModeBundle addModeBundle,
            String label) {
        this.fromFragId = fromFragId;
        this.items = items;
        this.actionArray = actionArray;
        this.navController = navController;
        this.addModeBundle = addModeBundle;
    }
}
