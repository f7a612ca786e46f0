package app.library.playlist;

import app.data.model.SongColumns;

import java.util.Objects;

/**
 * a compares whole rows with equals; b compares only song_id, so a can be false while b is true.
 */
public final class SongDiffCallback {
    public static final f0.w.b.o.d<SongColumns> songDiffCallback = new f0.w.b.o.d<SongColumns>() {

        @Override
        public boolean a(SongColumns oldItem, SongColumns newItem) {
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean b(SongColumns oldItem, SongColumns newItem) {
            return Objects.equals(oldItem.getSong_id(), newItem.getSong_id());
        }

    };

}
