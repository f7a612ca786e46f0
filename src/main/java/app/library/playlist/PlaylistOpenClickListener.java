/*
 * Click handler for a curated playlist that records a view event and then navigates with the
 * owner's sectionId action, passing the playlist's details in a Bundle.
 */
package app.library.playlist;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.NavDestination;

import com.drareria.consumer.model.Playlists;
import com.drareria.consumer.ui.AddModeBundle;

import java.util.Objects;

import app.account.AnalyticsTracker;

import kotlin.Pair;

public final class PlaylistOpenClickListener implements View.OnClickListener {
  public final CuratedPlaylistAdapter owner;
  public final Playlists playlist;

  public PlaylistOpenClickListener(CuratedPlaylistAdapter owner, Playlists playlist) {
    this.owner = owner;
    this.playlist = playlist;
  }

  /**
   * Tracking runs first and throws on a null name, so no navigation happens in that case.
   */
  @Override public final void onClick(View v) {
    // track event
    AnalyticsTracker.trackPlaylistViewed(Objects.requireNonNull(playlist.getName()));
    NavDestination destination = owner.navController.getCurrentDestination();
    // Navigation runs only when the current destination defines the sectionId action; otherwise
    // the click is only tracked.
    if (destination != null && destination.getAction(owner.sectionId) != null) {
      Pair[] pairs = new Pair[9];
      pairs[0] = new Pair<>("fromFragId", "iris_library");
      // argList holds a single empty string.
      pairs[1] = new Pair<>("argList", new String[] {""});
      pairs[2] = new Pair<>("albumName", playlist.getName());
      pairs[3] = new Pair<>("playlistName", playlist.getName());
      pairs[4] = new Pair<>("albumImageUrl", playlist.getImageUrl());
      pairs[5] = new Pair<>("id", playlist.getId());
      // Only a name exactly equal to "IRIS Playlist" gives "embedded"; every other name, null
      // included, gives "spotify".
      pairs[6] = new Pair<>("source",
          Objects.equals(playlist.getName(), "IRIS Playlist") ? "embedded" : "spotify");
      AddModeBundle addModeBundle = owner.addModeBundle;
      pairs[7] = new Pair<>("addMode", addModeBundle);
      // The owner's sourceId is passed under userPlaylistId.
      pairs[8] = new Pair<>("userPlaylistId", owner.sourceId);
      Bundle bundle = BundleKt.bundleOf(pairs);
      owner.navController.navigate(owner.sectionId, bundle, null, null);
    }
  }
}
