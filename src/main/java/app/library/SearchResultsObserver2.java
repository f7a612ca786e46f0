package app.library;

import com.drareria.consumer.ui.library.SearchResultsTabFragment;

public final class SearchResultsObserver2<T> implements f0.q.i0_2 {
    public final SearchResultsTabFragment fragment;

    public SearchResultsObserver2(SearchResultsTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The emitted value is not read. All four result LiveData get clauses rebuilt from the
     * fragment's own column sets with the same isSpotify flag, so one change refreshes songs,
     * albums, artists and playlists together.
     */
    @Override
    public void a(Object query) {
        SearchResultsTabFragment searchFragment = this.fragment;
        String logTag = searchFragment.logTag;
        f0.q.h0_2 songs = SearchResultsTabFragment.getSearchResultsViewModel(searchFragment).getSongsLiveData();
        songs.k(searchFragment.buildSearchClauses(searchFragment.songColumns, searchFragment.isSpotify));
        f0.q.h0_2 albums = SearchResultsTabFragment.getSearchResultsViewModel(this.fragment).getAlbumsLiveData();
        albums.k(searchFragment.buildSearchClauses(searchFragment.albumColumns, searchFragment.isSpotify));
        f0.q.h0_2 artists = SearchResultsTabFragment.getSearchResultsViewModel(this.fragment).getArtistsLiveData();
        artists.k(searchFragment.buildSearchClauses(searchFragment.artistColumns, searchFragment.isSpotify));
        f0.q.h0_2 playlists = SearchResultsTabFragment.getSearchResultsViewModel(this.fragment).getPlaylistsLiveData();
        playlists.k(searchFragment.buildSearchClauses(searchFragment.playlistColumns, searchFragment.isSpotify));
    }
}
