/*
 * Rebuilds the song results of a search tab each time the search terms change. It removes the
 * view's observers from the current song list, asks the fragment to refresh its songs, then
 * observes the list the view model now returns through a SearchSongsObserver2 tied to this
 * observer.
 */
package app.library;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.drareria.consumer.ui.library.SearchResultsTabFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SongsResultsObserver implements Observer<String[]> {
    public final SearchResultsTabFragment fragment;

    public SongsResultsObserver(SearchResultsTabFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onChanged(String[] it) {
        // The list of the earlier terms stops feeding the rows (its late first page would replace the new results).
        this.fragment.viewModelSongs.getSongList().removeObservers(this.fragment.getViewLifecycleOwner());
        this.fragment.refreshSongs();
        SongListViewModel library = this.fragment.viewModelSongs;
        if (library == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelSongs");
            throw null;
        }
        LiveData data = library.getSongsList();
        // A null list at this point throws, so the refresh must leave the view model with a list
        // before observation starts.
        Intrinsics.checkNotNull(data);
        data.observe(this.fragment.getViewLifecycleOwner(), new SearchSongsObserver2(this));
    }
}
