package app.library.playlist;

import com.drareria.consumer.model.Albums;

import java.util.Objects;

/**
 * Both comparisons use only the id, so albums that differ in other fields but share an id match in
 * both.
 */
public final class AlbumDiffCallback {
    public static final f0.w.b.o.d<Albums> albumDiffCallback = new f0.w.b.o.d<Albums>() {

        @Override
        public boolean a(Albums oldItem, Albums newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean b(Albums oldItem, Albums newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

    };

}
