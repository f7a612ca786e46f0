/*
 * Click handler for a song row: each click runs the holder's menuAction with the stored menu
 * bundle, reading menuAction from the holder at click time rather than at construction.
 */
package app.library.playlist;

import android.view.View;

import app.data.model.SongColumns;

import unnamed.SongMenus;

public final class ActionClickListener implements View.OnClickListener {
  public final SongMenus.MenuBundle menuBundle;
  public final SongHolder holder;
  public final SongColumns song;

  public ActionClickListener(SongMenus.MenuBundle menuBundle, SongHolder holder, SongColumns song) {
    this.menuBundle = menuBundle;
    this.holder = holder;
    this.song = song;
  }

  @Override public final void onClick(View v) {
    holder.menuAction.invoke(menuBundle);
  }
}
