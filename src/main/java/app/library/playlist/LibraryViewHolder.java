/*
 * Holds one library menu row and looks up its text view once, at construction, so binding only
 * sets text.
 */
package app.library.playlist;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.R;

public final class LibraryViewHolder extends RecyclerView.ViewHolder {
    public final TextView textView;



    public LibraryViewHolder(
            @org.jetbrains.annotations.NotNull
            View itemView) {
        super(itemView);
        // If the row layout's view with this id is not a TextView, the cast throws
        // ClassCastException.
        View view = itemView.findViewById(R.id.library_text_item);
        TextView textView = (TextView) view;
        this.textView = textView;
    }
}
