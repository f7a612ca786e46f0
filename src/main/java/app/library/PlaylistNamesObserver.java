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
        // The list of the earlier terms stops feeding the rows (its late first page would replace the new results).
        this.fragment.viewModelPlaylists.getPlaylistsList().removeObservers(this.fragment.getViewLifecycleOwner());
        this.fragment.refreshPlaylists();
        PlaylistsViewModel vm = this.fragment.viewModelPlaylists ;
        if (vm == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModelPlaylists");
            throw null;
        }

        vm.getPlaylistsList().observe(this.fragment.getViewLifecycleOwner(), new SearchPlaylistsObserver2(this));
    }
}
