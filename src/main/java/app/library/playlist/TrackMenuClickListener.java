/*
 * On click, hands the SongMenus.MenuBundle captured at construction to the click listener held by
 * the given TopTrackClickObserver.
 */
package app.library.playlist;

import android.view.View;

public final class TrackMenuClickListener implements View.OnClickListener {
    public final SongMenus.MenuBundle album;
    public final TopTrackClickObserver trackClickContext;

    public TrackMenuClickListener(SongMenus.MenuBundle album, TopTrackClickObserver trackClickContext) {
        this.album = album;
        this.trackClickContext = trackClickContext;
    }

    @Override
    public final void onClick(View view) {
        this.trackClickContext.clickListener.invoke(album);
    }

}
