/*
 * Click handler for a user playlist row that records a view event and then navigates in one of two
 * ways. With an add-mode bundle it opens the songs screen through an action picked by fromFrag;
 * without one it uses the owner's sourceId action. Each branch navigates only if the current
 * destination defines that action.
 */
package app.library.playlist;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.NavDestination;

import app.account.AnalyticsTracker;
import app.library.SongListViewModel;

import com.drareria.consumer.R;
import com.drareria.consumer.model.Playlists;
import com.drareria.consumer.ui.AddModeBundle;
import com.drareria.consumer.ui.UserPlaylistBundle;

import java.util.Objects;

import kotlin.Pair;

public final class PlaylistRowClickListener implements View.OnClickListener {
  public final PlaylistAdapter2 owner;
  public final Playlists playlist;

  public PlaylistRowClickListener(PlaylistAdapter2 owner, Playlists playlist) {
    this.owner = owner;
    this.playlist = playlist;
  }

  @Override public final void onClick(View v) {
    // track event
    String name = playlist != null ? playlist.getName() : null;
    // A null playlist or name throws here, so neither branch runs.
    AnalyticsTracker.trackPlaylistViewed(Objects.requireNonNull(name));
    // In add mode, a fromFrag of exactly "search" picks the search-screen action; any other value,
    // null included, picks the Iris library action.
    if (owner.addModeBundle != null) {
      // navigate to add mode of songs
      // determine nav target
      int actionId = Objects.equals(owner.fromFrag, "search")
          ? R.id.action_searchFragment_to_songsFragment
          : R.id.action_irisLibrary_to_songsFragment;
      // navigate
      NavDestination destination = owner.navController.getCurrentDestination();
      if (destination != null && destination.getAction(actionId) != null) {
        Pair[] pairs = new Pair[7];
        pairs[0] = new Pair<>("fromFragId", "iris_library");
        // The same playlist id goes under id, playlistId and userPlaylistId.
        pairs[1] = new Pair<>("id", playlist.getId());
        pairs[2] = new Pair<>("playlistId", playlist.getId());
        pairs[3] = new Pair<>("source", "local");
        AddModeBundle addModeBundle = owner.addModeBundle;
        pairs[4] = new Pair<>("addMode", addModeBundle);
        // Integer.parseInt needs a numeric id, e.g. "12" gives 12; anything else throws
        // NumberFormatException before navigating.
        UserPlaylistBundle userPlaylistBundle = new UserPlaylistBundle(
            new app.library.SongSource.PlayableSource.PlaylistSource(Integer.parseInt(playlist.getId())));
        pairs[5] = new Pair<>("userPlaylistBundle", userPlaylistBundle);
        pairs[6] = new Pair<>("userPlaylistId", playlist.getId());
        Bundle bundle = BundleKt.bundleOf(pairs);
        owner.navController.navigate(actionId, bundle, null, null);
      }
    } else {
      NavDestination destination = owner.navController.getCurrentDestination();
      // Here owner.sourceId serves as the action id, and the Bundle carries argList and
      // playlistName but no addMode or source.
      if (destination != null && destination.getAction(owner.sourceId) != null) {
        Pair[] pairs = new Pair[6];
        pairs[0] = new Pair<>("fromFragId", "iris_library");
        pairs[1] = new Pair<>("argList", new String[] {""});
        pairs[2] = new Pair<>("id", playlist.getId());
        pairs[3] = new Pair<>("userPlaylistId", playlist.getId());
        pairs[4] = new Pair<>("playlistName", playlist.getName());
        pairs[5] = new Pair<>("userPlaylistBundle", new UserPlaylistBundle(
            new app.library.SongSource.PlayableSource.PlaylistSource(Integer.parseInt(playlist.getId()))));
        Bundle bundle = BundleKt.bundleOf(pairs);
        owner.navController.navigate(owner.sourceId, bundle, null, null);
      }
    }
  }
}
