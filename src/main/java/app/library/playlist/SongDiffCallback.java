/*
 * Provides a shared DiffUtil item callback for SongColumns. Two entries are the same item when
 * their song ids match, and they have the same contents only when the whole objects are equal.
 */
package app.library.playlist;

import app.data.model.SongColumns;

import java.util.Objects;

public final class SongDiffCallback {
    public static final androidx.recyclerview.widget.DiffUtil.ItemCallback<SongColumns> songDiffCallback = new androidx.recyclerview.widget.DiffUtil.ItemCallback<SongColumns>() {

        @Override
        public boolean areContentsTheSame(SongColumns oldItem, SongColumns newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(SongColumns oldItem, SongColumns newItem) {
            // Null ids compare equal to each other through Objects.equals.
            return Objects.equals(oldItem.getSong_id(), newItem.getSong_id());
        }

    };

}
