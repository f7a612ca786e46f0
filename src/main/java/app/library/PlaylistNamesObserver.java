package app.library;

import com.drareria.consumer.ui.library.SearchResultsTabFragment;

public final class PlaylistNamesObserver implements androidx.lifecycle.Observer<String[]> {
    public final SearchResultsTabFragment fragment;

    public PlaylistNamesObserver(SearchResultsTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each emission refreshes the fragment, then registers a new SearchPlaylistsObserver2 on
     * getPlaylistsList with B() as owner.
     */
    @Override
    public void onChanged(String[] names) {
        this.fragment.refreshPlaylists();
        PlaylistsViewModel vm = this.fragment.viewModelPlaylists ;
        if (vm == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModelPlaylists");
            throw null;
        }

        vm.getPlaylistsList().observe(this.fragment.getViewLifecycleOwner(), new SearchPlaylistsObserver2(this));
    }
}
