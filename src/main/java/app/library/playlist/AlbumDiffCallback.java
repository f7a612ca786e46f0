/*
 * Provides a shared DiffUtil item callback for Albums that compares only ids, both for identity
 * and for contents.
 */
package app.library.playlist;

import com.drareria.consumer.model.Albums;

import java.util.Objects;

public final class AlbumDiffCallback {
    public static final androidx.recyclerview.widget.DiffUtil.ItemCallback<Albums> albumDiffCallback = new androidx.recyclerview.widget.DiffUtil.ItemCallback<Albums>() {

        @Override
        public boolean areContentsTheSame(Albums oldItem, Albums newItem) {
            // Because contents are also judged by id, an album whose other fields change under the
            // same id is reported as unchanged.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areItemsTheSame(Albums oldItem, Albums newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

    };

}
