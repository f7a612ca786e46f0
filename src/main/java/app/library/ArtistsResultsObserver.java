/*
 * Rebuilds the artist results of a search tab when a new array of search terms arrives. The
 * fragment's view is detached from the current artist list, the fragment refreshes its artists,
 * and the list then held by the view model is observed with a SearchArtistsObserver2 wrapping this
 * observer.
 */
package app.library;

import androidx.lifecycle.Observer;

import com.drareria.consumer.ui.library.SearchResultsTabFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ArtistsResultsObserver implements Observer<String[]> {
    public final SearchResultsTabFragment fragment;

    public ArtistsResultsObserver(SearchResultsTabFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onChanged(String[] it) {
        // The list of the earlier terms stops feeding the rows (its late first page would replace the new results).
        this.fragment.viewModelArtists.getArtistsList().removeObservers(this.fragment.getViewLifecycleOwner());
        this.fragment.refreshArtists();
        ArtistsViewModel artistsViewModel = this.fragment.viewModelArtists;
        if (artistsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelArtists");
            throw null;
        }
        // The view lifecycle owner limits the new subscription to the life of the fragment's
        // current view.
        artistsViewModel.getArtistsList().observe(this.fragment.getViewLifecycleOwner(),
                new SearchArtistsObserver2(this));
    }
}
