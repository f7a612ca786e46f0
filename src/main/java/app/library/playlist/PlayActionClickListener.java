package app.library.playlist;

import android.view.View;

import unnamed.SongMenus;

/**
 * Runs the menu action at index 7 of the song menu actions for the bound [menuBundle].
 * */
public final class PlayActionClickListener implements View.OnClickListener {
  public final SongMenus.MenuBundle menuBundle;

  public PlayActionClickListener(SongMenus.MenuBundle menuBundle) {
    this.menuBundle = menuBundle;
  }

  @Override public final void onClick(View v) {
    // Index 7 of MENU_ACTIONS is fixed, so reordering that array changes what this click runs.
    SongMenus.MENU_ACTIONS[7].invoke(menuBundle);
  }
}
