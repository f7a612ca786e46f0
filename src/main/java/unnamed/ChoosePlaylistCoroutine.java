/*
 * Plugs the playlist-chooser action into MenuActionCoroutine: since the constructor accepts only a
 * PlaylistChooserBundle, the casts in copy and run always hold, and run passes
 * MenuActions.choosePlaylist's result or suspension marker straight back.
 */
package unnamed;

import kotlin.coroutines.Continuation;

/**
 * MenuActionHandler's coroutine for SongMenus.PlaylistChooserBundle: runs MenuActions.choosePlaylist.
 */
public final class ChoosePlaylistCoroutine extends MenuActionCoroutine {

    public ChoosePlaylistCoroutine(SongMenus.PlaylistChooserBundle bundle, Continuation completion) {
        super(bundle, completion);
    }

    @Override
    protected MenuActionCoroutine copy(Continuation completion) {
        return new ChoosePlaylistCoroutine((SongMenus.PlaylistChooserBundle) bundle, completion);
    }

    @Override
    protected Object run(Continuation continuation) {
        return MenuActions.choosePlaylist((SongMenus.PlaylistChooserBundle) bundle, continuation);
    }
}
