/*
 * On a click, passes the stored menu bundle to l on the presenter of its preview-click owner. The
 * clicked view argument is not read, so the bundle is fixed at construction.
 */
package app.library.playlist;

import android.view.View;

import unnamed.SongMenus;

public final class PlayActionClickListener2 implements View.OnClickListener {
    public final SongMenus.MenuBundle target;
    public final PreviewClickObserver owner;

    @Override
    public final void onClick(View view) {
        owner.presenter.l(target);
    }

    public PlayActionClickListener2(
            SongMenus.MenuBundle target,
            PreviewClickObserver owner
    ) {
        this.target = target;
        this.owner = owner;
    }
}
