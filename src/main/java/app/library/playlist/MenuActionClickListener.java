/*
 * On a click, passes its stored menu bundle to l on the owner's presenter. The clicked view itself
 * is ignored, so the bundle must be fixed when the listener is built.
 */
package app.library.playlist;

import android.view.View;

import unnamed.SongMenus;

public final class MenuActionClickListener implements View.OnClickListener {
    public final SongMenus.MenuBundle target;
    public final SongClickObserver owner;

    @Override
    public final void onClick(View view) {
        owner.presenter.l(target);
    }

    public MenuActionClickListener(
            SongMenus.MenuBundle target,
            SongClickObserver owner
    ) {
        this.target = target;
        this.owner = owner;
    }
}
