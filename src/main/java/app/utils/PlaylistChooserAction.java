/*
 * Two-argument callback that takes a coroutine scope and a list of songs and opens the playlist
 * chooser dialog for them. Its context, fragment manager and menu builder are kept as fields
 * because PlaylistSaveCallback reads them later to show the create dialog and to build each song's
 * add action.
 */
package app.utils;

import android.content.Context;

import app.library.PlChooserDialogFragment;

import androidx.fragment.app.FragmentManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import unnamed.SongMenus;

public final class PlaylistChooserAction extends Lambda<Unit> implements Function2<CoroutineScope, List<? extends app.data.model.SongColumns>, Unit> {
    public final Context context;
    public final FragmentManager fragmentManager;
    public final SongMenus.ContextSongActionBundleImpl.Builder playlistMenu;

    @Override
    public Unit invoke(CoroutineScope scopeObject, List<? extends app.data.model.SongColumns> songsObject) {
        CoroutineScope scope = (CoroutineScope) scopeObject;
        List songs = (List) songsObject;
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(songs, "songsList");
        // The scope and songs are passed on unchanged, so playlist creation and song adding later
        // run against them.
        new PlChooserDialogFragment(new PlaylistSaveCallback(this, scope, songs)).show(this.fragmentManager, "Create playlist dialog");
        return Unit.INSTANCE;
    }

    public PlaylistChooserAction(Context context, FragmentManager fragmentManager, SongMenus.ContextSongActionBundleImpl.Builder playlistMenu) {
        super(2);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.playlistMenu = playlistMenu;
    }
}
