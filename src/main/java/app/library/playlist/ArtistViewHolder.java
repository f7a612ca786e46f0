/*
 * Holds the name text and the thumbnail of one artist row. Both are found once by id when the
 * holder is created, so every later bind reuses them.
 */
package app.library.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.R;

import kotlin.jvm.internal.Intrinsics;

public final class ArtistViewHolder extends RecyclerView.ViewHolder {
   public final TextView name;
   public final ImageView thumbnail;

   public ArtistViewHolder(View view) {
      super(view);
      // The itemView must be non-null, and each found view is null-checked before its cast, so a
      // layout missing either id throws here.
      Intrinsics.checkNotNullParameter(view, "itemView");
      View findViewById = view.findViewById(R.id.item_artist_name);
      Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.item_artist_name)");
      this.name = (TextView) findViewById;
      View findViewById2 = view.findViewById(R.id.item_artist_thumbnail);
      Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.item_artist_thumbnail)");
      this.thumbnail = (ImageView) findViewById2;
   }
}
