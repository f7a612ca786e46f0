/*
 * View holder for a playlist tile that finds the thumbnail image and name text by id once when
 * created, for reuse on every bind.
 */
package app.library.playlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drareria.consumer.R;

public final class PlaylistThumbHolder extends RecyclerView.ViewHolder {
  public final ImageView thumbnailView;
  public final TextView nameText;

  public PlaylistThumbHolder(View itemView) {
    super(itemView);
    thumbnailView = (ImageView) itemView.findViewById(R.id.item_playlist_thumbnail);
    nameText = (TextView) itemView.findViewById(R.id.item_playlist_name);
  }
}
