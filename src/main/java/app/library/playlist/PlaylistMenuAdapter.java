/*
 * Lists playlists in a paged menu, diffed by PlaylistDiff, where each row shows a playlist's name
 * and thumbnail. Rows are inflated with the stored context. Every bind attaches a click listener
 * built from this adapter and that row's playlist, so the selection callback stored here is
 * reached through the listener.
 */
package app.library.playlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.common.popup.AppUtils;

import com.drareria.consumer.R;
import com.drareria.consumer.model.Playlists;

import kotlin.jvm.internal.Intrinsics;

public final class PlaylistMenuAdapter extends PagedListAdapter {
   public final Context context;
   public final PlaylistSelectedCallback listener;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      MenuViewHolder menuViewHolder = (MenuViewHolder) viewHolder;
      Intrinsics.checkNotNullParameter(menuViewHolder, "holder");
      Object item = getItem(i);
      // Placeholders are not allowed here: an item that has not loaded yet makes this check throw.
      Intrinsics.checkNotNull(item);
      Intrinsics.checkNotNullExpressionValue(item, "getItem(position)!!");
      Playlists playlists = (Playlists) item;
      menuViewHolder.label.setText(playlists.getName());
      AppUtils.loadThumbnail(this.context, playlists.getImageUrl(), menuViewHolder.icon);
      // Clipping to the outline makes the thumbnail follow the shape of the icon's background.
      menuViewHolder.icon.setClipToOutline(true);
      menuViewHolder.itemView.setOnClickListener(new PlaylistItemClickListener(this, playlists));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      Intrinsics.checkNotNullParameter(viewGroup, "parent");
      // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
      View inflate = LayoutInflater.from(this.context).inflate(R.layout.edit_menu_item, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(cont\u2026menu_item, parent, false)");
      return new MenuViewHolder(inflate);
   }

   public PlaylistMenuAdapter(Context context, PlaylistSelectedCallback playlistSelectedCallback) {
      super(PlaylistDiff.diffCallback);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(playlistSelectedCallback, "onItemSelectListener");
      this.context = context;
      this.listener = playlistSelectedCallback;
   }
}
