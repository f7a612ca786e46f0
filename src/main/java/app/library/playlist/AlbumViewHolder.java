/*
 * Caches the three child views of one album row so that binding code can set the text and image
 * without searching the layout again. The constructor looks each view up once by id.
 */
package app.library.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.R;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumViewHolder extends RecyclerView.ViewHolder {
   public final TextView artistName;
   public final TextView nameText;
   public final ImageView thumbnail;

   public AlbumViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "itemView");
      // Each lookup is null-checked before its cast, so a layout lacking one of these ids throws
      // here. A view of another type under one of these ids also fails here, not at bind time.
      View findViewById = view.findViewById(R.id.item_album_artist);
      Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.item_album_artist)");
      this.artistName = (TextView) findViewById;
      View findViewById2 = view.findViewById(R.id.item_album_name);
      Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.item_album_name)");
      this.nameText = (TextView) findViewById2;
      View findViewById3 = view.findViewById(R.id.item_album_thumbnail);
      Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.item_album_thumbnail)");
      this.thumbnail = (ImageView) findViewById3;
   }
}
