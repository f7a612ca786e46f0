/*
 * Second view holder with the same lookups as PlaylistNameHolder, finding the playlist name and
 * thumbnail views by the same ids once at construction.
 */
package app.library.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.R;

public final class PlaylistNameHolderAlt extends RecyclerView.ViewHolder {
  public final TextView nameText;
  public final ImageView thumbnailView;

  public PlaylistNameHolderAlt(View itemView) {
    super(itemView);
    nameText = (TextView) itemView.findViewById(R.id.item_playlist_name);
    thumbnailView = (ImageView) itemView.findViewById(R.id.item_playlist_thumbnail);
  }
}
