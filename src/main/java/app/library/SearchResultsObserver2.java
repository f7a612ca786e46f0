/*
 * On each new search query, rebuilds the song, album, artist and playlist search clauses from the
 * fragment's column lists and its isSpotify flag. It then pushes each set into the matching
 * LiveData on the search results view model.
 */
package app.library;

import com.drareria.consumer.ui.library.SearchResultsTabFragment;

public final class SearchResultsObserver2 implements androidx.lifecycle.Observer<String> {
    public final SearchResultsTabFragment fragment;

    public SearchResultsObserver2(SearchResultsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String query) {
        SearchResultsTabFragment searchFragment = this.fragment;
        String logTag = searchFragment.logTag;
        // setValue must run on the main thread, which holds here because LiveData calls onChanged
        // on it. The four values are set in order, songs first, so their observers fire in that
        // order.
        androidx.lifecycle.MutableLiveData songs = SearchResultsTabFragment.getSearchResultsViewModel(searchFragment).getSongsLiveData();
        songs.setValue(searchFragment.buildSearchClauses(searchFragment.songColumns, searchFragment.isSpotify));
        androidx.lifecycle.MutableLiveData albums = SearchResultsTabFragment.getSearchResultsViewModel(this.fragment).getAlbumsLiveData();
        albums.setValue(searchFragment.buildSearchClauses(searchFragment.albumColumns, searchFragment.isSpotify));
        androidx.lifecycle.MutableLiveData artists = SearchResultsTabFragment.getSearchResultsViewModel(this.fragment).getArtistsLiveData();
        artists.setValue(searchFragment.buildSearchClauses(searchFragment.artistColumns, searchFragment.isSpotify));
        androidx.lifecycle.MutableLiveData playlists = SearchResultsTabFragment.getSearchResultsViewModel(this.fragment).getPlaylistsLiveData();
        playlists.setValue(searchFragment.buildSearchClauses(searchFragment.playlistColumns, searchFragment.isSpotify));
    }
}
