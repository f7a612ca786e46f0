/*
 * On click, hands the SongMenus.MenuBundle captured at construction to the click listener held by
 * the given HorizontalClickObserver.
 */
package app.library.playlist;

import android.view.View;

public final class TrackClickListener implements View.OnClickListener {
    public final SongMenus.MenuBundle album;
    public final HorizontalClickObserver clickContext;

    public TrackClickListener(SongMenus.MenuBundle album, HorizontalClickObserver clickContext) {
        this.album = album;
        this.clickContext = clickContext;
    }

    @Override
    public final void onClick(View view) {
        this.clickContext.clickListener.invoke(album);
    }

}
