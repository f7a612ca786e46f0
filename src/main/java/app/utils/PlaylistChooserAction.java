package app.utils;

import android.content.Context;

import app.library.PlChooserDialogFragment;

import f0.m.c.FragmentManager;

import j.Unit;
import j.z.b.Function2;
import j.z.c.Intrinsics;
import j.z.c.Lambda;

import java.util.List;

import n.a.ShareContext;

import unnamed.SongMenus;

/**
 * Called with a scope and a song list, and shows the playlist chooser for those songs.
 */
public final class PlaylistChooserAction extends Lambda implements Function2 {
    public final Context context;
    public final FragmentManager fragmentManager;
    /**
     * One builder is reused for every song the chooser adds.
     */
    public final SongMenus.PlaylistMenu.Builder playlistMenu;

    @Override
    public Object invoke(Object scopeObject, Object songsObject) {
        ShareContext scope = (ShareContext) scopeObject;
        List songs = (List) songsObject;
        Intrinsics.checkNotNullParameter(scope, "scope");
        Intrinsics.checkNotNullParameter(songs, "songsList");
        // Uses the same tag as the create-playlist dialog on the same fragment manager.
        new PlChooserDialogFragment(new PlaylistSaveCallback(this, scope, songs)).show(this.fragmentManager, "Create playlist dialog");
        return Unit.INSTANCE;
    }

    public PlaylistChooserAction(Context context, FragmentManager fragmentManager, SongMenus.PlaylistMenu.Builder playlistMenu) {
        super(2);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.playlistMenu = playlistMenu;
    }
}
