/*
 * Three-page ViewPager2 adapter that shows either library sources or search result tabs, chosen
 * once by isFromSearch. The constructor builds one Bundle of arguments and prebuilds both fragment
 * lists with it. createFragment later makes a fresh fragment for a position, gives it the same
 * Bundle and stores it in the active list at that position, replacing the prebuilt one.
 */
package app.library.playlist;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.drareria.consumer.ui.AddModeBundle;
import com.drareria.consumer.ui.library.IrisLibraryFragment;
import com.drareria.consumer.ui.library.MusicLibraryFragment;
import com.drareria.consumer.ui.library.SearchResultsIrisTabFragment;
import com.drareria.consumer.ui.library.SearchResultsTabFragment;
import com.drareria.consumer.ui.library.SpotifyFragment;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class LibraryPagerAdapter extends FragmentStateAdapter {

  public final boolean isFromSearch;
  public final Integer[] actionArray;
  public final AddModeBundle addMode;
  public final String userPlaylistId;
  public final Bundle args;
  public final ArrayList<Fragment> libraryFragments;
  // fragments shown when searching
  public final ArrayList<Fragment> searchFragments;

  public LibraryPagerAdapter(
      Fragment fragment,
      boolean isFromSearch,
      Integer[] actionArray,
      AddModeBundle addMode,
      String userPlaylistId
  ) {
    super(fragment);
    this.isFromSearch = isFromSearch;
    this.actionArray = actionArray;
    this.addMode = addMode;
    this.userPlaylistId = userPlaylistId;

    // One Bundle object is handed to every fragment built here and in createFragment, and
    // fromFragId is "search" in both modes.
    Bundle bundle = new Bundle();
    bundle.putString("fromFragId", "search");
    bundle.putParcelable("addMode", addMode);
    bundle.putString("userPlaylistId", userPlaylistId);
    this.args = bundle;

    // Index order must match newFragment, with 0 the Iris library, 1 Spotify and 2 the music
    // library, so set(position) replaces the matching entry.
    Fragment[] library = new Fragment[3];
    Fragment irisLibrary = new IrisLibraryFragment(actionArray);
    irisLibrary.setArguments(args);
    library[0] = irisLibrary;
    Fragment spotify = new SpotifyFragment(actionArray);
    spotify.setArguments(args);
    library[1] = spotify;
    Fragment musicLibrary = new MusicLibraryFragment(actionArray);
    musicLibrary.setArguments(args);
    library[2] = musicLibrary;
    this.libraryFragments = CollectionsKt.arrayListOf(library);

    Fragment[] search = new Fragment[3];
    Fragment irisResults = new SearchResultsIrisTabFragment();
    irisResults.setArguments(args);
    search[0] = irisResults;
    // Search positions 1 and 2 use the same fragment class and differ only by the true or false
    // flag.
    Fragment trueResults = new SearchResultsTabFragment(true);
    trueResults.setArguments(args);
    search[1] = trueResults;
    Fragment falseResults = new SearchResultsTabFragment(false);
    falseResults.setArguments(args);
    search[2] = falseResults;
    this.searchFragments = CollectionsKt.arrayListOf(search);
  }

  @Override public int getItemCount() {
    // Fixed at 3 to match the size of both lists; a larger count would make set(position) in
    // createFragment throw IndexOutOfBoundsException.
    return 3;
  }

  /**
   * Returns the fragment to display for a particular page.
   */
  @Override public Fragment createFragment(int position) {
    Fragment fragment = newFragment(position);
    fragment.setArguments(args);
    (isFromSearch ? searchFragments : libraryFragments).set(position, fragment);
    return fragment;
  }

  private Fragment newFragment(int position) {
    if (isFromSearch) {
      if (position == 0) return new SearchResultsIrisTabFragment();
      // Any position other than 0 or 1 reaches the last branch, e.g. position 2 gives
      // SearchResultsTabFragment(false) here and MusicLibraryFragment below.
      return new SearchResultsTabFragment(position == 1);
    }
    if (position == 0) return new IrisLibraryFragment(actionArray);
    if (position == 1) return new SpotifyFragment(actionArray);
    return new MusicLibraryFragment(actionArray);
  }
}
