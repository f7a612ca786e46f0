/*
 * On a click, hands the stored menu bundle to l on the presenter of its edit-click owner. The view
 * argument is unused, so the bundle chosen at construction decides the action.
 */
package app.library.playlist;

import android.view.View;

import unnamed.SongMenus;

public final class ShuffleActionClickListener implements View.OnClickListener {
    public final SongMenus.MenuBundle target;
    public final EditSongClickObserver owner;

    @Override
    public final void onClick(View view) {
        owner.presenter.l(target);
    }

    public ShuffleActionClickListener(
            SongMenus.MenuBundle target,
            EditSongClickObserver owner
    ) {
        this.target = target;
        this.owner = owner;
    }
}
