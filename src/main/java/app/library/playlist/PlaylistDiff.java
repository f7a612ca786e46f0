/*
 * Gives the paged playlist adapters the callback they use to compare old and new lists. A playlist
 * is judged by its id alone in both checks.
 */
package app.library.playlist;

import androidx.recyclerview.widget.DiffUtil;

import com.drareria.consumer.model.Playlists;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistDiff {
   public static final DiffUtil.ItemCallback<Playlists> diffCallback = new DiffUtil.ItemCallback<Playlists>() {
      @Override
      public boolean areContentsTheSame(Playlists playlists, Playlists playlists2) {
         Playlists playlists3 = playlists;
         Playlists playlists4 = playlists2;
         Intrinsics.checkNotNullParameter(playlists3, "oldItem");
         Intrinsics.checkNotNullParameter(playlists4, "newItem");
         // Because contents are compared by id as well, a playlist whose name or image changed
         // under the same id counts as unchanged and is not rebound. Two null ids compare as
         // equal.
         return Intrinsics.areEqual(playlists3.getId(), playlists4.getId());
      }

      @Override
      public boolean areItemsTheSame(Playlists playlists, Playlists playlists2) {
         Playlists playlists3 = playlists;
         Playlists playlists4 = playlists2;
         Intrinsics.checkNotNullParameter(playlists3, "oldItem");
         Intrinsics.checkNotNullParameter(playlists4, "newItem");
         return Intrinsics.areEqual(playlists3.getId(), playlists4.getId());
      }
   };
}
