package app.library;

import com.drareria.consumer.ui.library.SearchResultsTabFragment;

public final class PlaylistNamesObserver<T> implements f0.q.i0_2<String[]> {
    public final SearchResultsTabFragment fragment;

    public PlaylistNamesObserver(SearchResultsTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each emission refreshes the fragment, then registers a new SearchPlaylistsObserver2 on
     * getPlaylistsList with B() as owner.
     */
    @Override
    public void a(String[] names) {
        this.fragment.refreshPlaylists();
        PlaylistsViewModel vm = this.fragment.viewModelPlaylists ;
        if (vm == null) {
            j.z.c.j_2.k("viewModelPlaylists");
            throw null;
        }

        vm.getPlaylistsList().f(this.fragment.B(), new SearchPlaylistsObserver2(this));
    }
}
