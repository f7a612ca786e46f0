/*
 * Click handler that navigates with the action id stored at index in the owner's actionArray. It
 * passes fromFragId, source and addMode, and navigates only when the current destination defines
 * that action.
 */
package app.library.playlist;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.navigation.NavDestination;

import com.drareria.consumer.ui.AddModeBundle;

import java.util.Objects;

import kotlin.Pair;

/** Navigates to the action stored at [index] of the owner's action array. */
public final class SourceClickListener implements View.OnClickListener {
  public final LibraryMenuAdapter owner;
  public final int index;

  public SourceClickListener(LibraryMenuAdapter owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  @Override public final void onClick(View v) {
    // index must lie within actionArray, or this throws before any navigation.
    int actionId = owner.actionArray[index];
    NavDestination destination = owner.navController.getCurrentDestination();
    // Otherwise the click does nothing.
    if (destination != null && destination.getAction(actionId) != null) {
      Pair[] pairs = new Pair[3];
      String fromFragId = owner.fromFragId;
      pairs[0] = new Pair<>("fromFragId", fromFragId);
      // A fromFragId of "spotify" gives source "spotify"; any other value gives "local".
      pairs[1] = new Pair<>("source",
          Objects.equals(fromFragId, "spotify") ? owner.fromFragId : "local");
      AddModeBundle addModeBundle = owner.addModeBundle;
      pairs[2] = new Pair<>("addMode", addModeBundle);
      Bundle bundle = BundleKt.bundleOf(pairs);
      owner.navController.navigate(actionId, bundle, null, null);
    }
  }
}
