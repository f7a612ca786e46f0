/*
 * Rebuilds the album results of a search tab each time the search terms change. The fragment's
 * view stops observing the current album list, the fragment refreshes its albums, and the list is
 * then read again and observed with a SearchAlbumsObserver2 bound to this observer.
 */
package app.library;

import androidx.lifecycle.Observer;

import com.drareria.consumer.ui.library.SearchResultsTabFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumsResultsObserver implements Observer<String[]> {
    public final SearchResultsTabFragment fragment;

    public AlbumsResultsObserver(SearchResultsTabFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onChanged(String[] it) {
        // The list of the earlier terms stops feeding the rows (its late first page would replace the new results).
        this.fragment.viewModelAlbums.getAlbumsList().removeObservers(this.fragment.getViewLifecycleOwner());
        this.fragment.refreshAlbums();
        AlbumsViewModel albumsViewModel = this.fragment.viewModelAlbums;
        if (albumsViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelAlbums");
            throw null;
        }
        // Observing with the view lifecycle owner ends the subscription when the fragment's view
        // is destroyed.
        albumsViewModel.getAlbumsList().observe(this.fragment.getViewLifecycleOwner(),
                new SearchAlbumsObserver2(this));
    }
}
