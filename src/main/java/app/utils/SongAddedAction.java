/*
 * No-argument callback that shows the song-added dialog with the fragment manager given at
 * construction and returns Unit.
 */
package app.utils;

import app.library.SongAddedDialogFragment;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SongAddedAction extends Lambda implements Function0 {
    public final FragmentManager fragmentManager;

    @Override
    public Object invoke() {
        new SongAddedDialogFragment().show(this.fragmentManager, "Show Song added dialog");
        return Unit.INSTANCE;
    }

    public SongAddedAction(FragmentManager fragmentManager) {
        super(0);
        this.fragmentManager = fragmentManager;
    }
}
