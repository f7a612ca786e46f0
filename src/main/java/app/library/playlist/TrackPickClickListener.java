/*
 * Click handler that opens a header popup for a song: it takes the third menu group, builds the
 * header from the song's album art and title, and anchors the menu to the holder's action button.
 */
package app.library.playlist;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import java.util.Objects;

import kotlinx.coroutines.Job;

import app.common.popup.HeaderPopupMenu;
import app.data.model.SongColumns;

import kotlin.Triple;
import kotlin.jvm.functions.Function1;

import unnamed.SongMenus;

/** Opens a popup menu with a header for a song. */
public final class TrackPickClickListener implements View.OnClickListener {
  public final SongMenus.MenuBundle menuBundle;
  public final SongColumns song;
  public final SongHolder holder;
  public final SongColumns otherSong;

  public TrackPickClickListener(
      SongMenus.MenuBundle menuBundle,
      SongColumns song,
      SongHolder holder,
      SongColumns otherSong
  ) {
    this.menuBundle = menuBundle;
    this.song = song;
    this.holder = holder;
    this.otherSong = otherSong;
  }

  @Override public final void onClick(View v) {
    Context context = holder.itemView.getContext();
    // Group index 2 is used for every click, whatever song is bound.
    Triple<Integer, String, Function1<SongMenus.MenuBundle, Job>>[] menus = SongMenus.MENU_GROUPS[2];
    // A null album art URI or title throws here, so no menu is shown.
    String albumArtUri = Objects.requireNonNull(song.getAlbum_art_uri());
    String title = Objects.requireNonNull(song.getTitle());
    SongMenus.MenuHeaderArgs headerArgs = new SongMenus.MenuHeaderArgs(albumArtUri, title);
    Button anchorView = holder.outer.actionButton;
    new HeaderPopupMenu(context, menus, menuBundle, headerArgs, anchorView).show();
  }
}
