/*
 * Supplies the item callback that a paged adapter uses to diff old and new artist lists. Both
 * checks compare only the artists' ids.
 */
package app.library.playlist;

import androidx.recyclerview.widget.DiffUtil;

import com.drareria.consumer.model.Artists;

import kotlin.jvm.internal.Intrinsics;

public final class ArtistDiff {
   public static final DiffUtil.ItemCallback<Artists> diffCallback = new DiffUtil.ItemCallback<Artists>() {
      @Override
      public boolean areContentsTheSame(Artists artists, Artists artists2) {
         Artists artists3 = artists;
         Artists artists4 = artists2;
         Intrinsics.checkNotNullParameter(artists3, "oldItem");
         Intrinsics.checkNotNullParameter(artists4, "newItem");
         // Contents are judged by id too, so an artist whose other fields changed under the same
         // id is not rebound. Intrinsics.areEqual treats two null ids as equal.
         return Intrinsics.areEqual(artists3.getId(), artists4.getId());
      }

      @Override
      public boolean areItemsTheSame(Artists artists, Artists artists2) {
         Artists artists3 = artists;
         Artists artists4 = artists2;
         Intrinsics.checkNotNullParameter(artists3, "oldItem");
         Intrinsics.checkNotNullParameter(artists4, "newItem");
         return Intrinsics.areEqual(artists3.getId(), artists4.getId());
      }
   };
}
