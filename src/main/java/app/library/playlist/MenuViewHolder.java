/*
 * Holds the icon and label of one entry in the playlist picker menu. They are looked up once from
 * the inflated row so the menu adapter can fill them on each bind. A missing id or a wrong view
 * type throws in the constructor.
 */
package app.library.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.R;

import kotlin.jvm.internal.Intrinsics;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
   public final ImageView icon;
   public final TextView label;

   public MenuViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "itemView");
      View findViewById = view.findViewById(R.id.icon);
      Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.icon)");
      this.icon = (ImageView) findViewById;
      View findViewById2 = view.findViewById(R.id.label);
      Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.label)");
      this.label = (TextView) findViewById2;
   }
}
