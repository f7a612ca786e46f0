/*
 * A zero-argument Kotlin function whose invoke forwards to d and returns Unit.
 */
package app.library.playlist;

import unnamed.SongMenus;

public final class SelectAndDisableAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SongMenus.MenuBundle target;
    public final AddSongObserver owner;

    @Override
    public Object invoke() {
        return d();
    }

    // Runs menu action 6 for the bundle, then leaves the toggle checked and locked.
    public Object d() {
        SongMenus.MenuBundle bundle = this.target;
        SongMenus.MENU_ACTIONS[6].l(bundle);
        // The toggle belongs to the owner's outer object and stays checked while disabled, so it
        // shows as selected but cannot be changed.
        owner.outer.toggle.setChecked(true);
        owner.outer.toggle.setEnabled(false);
        // Tapping the owner's button afterwards does nothing, and one shared listener serves every
        // such button.
        owner.button.setOnClickListener(NoOpClickListener.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }

    public SelectAndDisableAction(SongMenus.MenuBundle target, AddSongObserver owner) {
        // An arity of 0 matches Function0.
        super(0);
        this.target = target;
        this.owner = owner;
    }
}
