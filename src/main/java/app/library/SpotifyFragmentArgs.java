/*
 * Holds the navigation arguments for a Spotify screen and rebuilds them from a Bundle. fromBundle
 * requires a non-null fromFragId, reads addMode and userPlaylistId when their keys are present and
 * leaves them null otherwise. equals, hashCode and toString cover the three fields in the same
 * order.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import com.drareria.consumer.ui.AddModeBundle;

import java.io.Serializable;

import app.outline.NavArgsHelper;

public final class SpotifyFragmentArgs implements androidx.navigation.NavArgs {

  public final String fromFragId;
  public final AddModeBundle addMode;
  public final String userPlaylistId;

  public SpotifyFragmentArgs(String fromFragId, AddModeBundle addMode, String userPlaylistId) {
    // Only fromFragId is rejected when null.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fromFragId, "fromFragId");
    this.fromFragId = fromFragId;
    this.addMode = addMode;
    this.userPlaylistId = userPlaylistId;
  }

  public static final SpotifyFragmentArgs fromBundle(Bundle bundle) {
    // A missing key throws the IllegalArgumentException at the end, and a key present with a null
    // value throws the one just above it, so the two cases differ by message.
    if (NavArgsHelper.hasArgument(bundle, "bundle", SpotifyFragmentArgs.class, "fromFragId")) {
      final String fromFragId = bundle.getString("fromFragId");
      if (fromFragId != null) {
        AddModeBundle addMode;
        if (bundle.containsKey("addMode")) {
          // Checked against the class, so the outcome is the same for every bundle; a value of
          // another type under addMode fails later at the cast with ClassCastException.
          if (!Parcelable.class.isAssignableFrom(AddModeBundle.class)
            && !Serializable.class.isAssignableFrom(AddModeBundle.class)) {
            throw new UnsupportedOperationException(NavArgsHelper.buildClassMessage(AddModeBundle.class,
              new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
          }
          addMode = (AddModeBundle) bundle.get("addMode");
        } else {
          addMode = null;
        }
        String userPlaylistId;
        if (bundle.containsKey("userPlaylistId")) {
          // A present key mapped to null also yields null, so an absent id and a null id look the
          // same to callers.
          userPlaylistId = bundle.getString("userPlaylistId");
        } else {
          userPlaylistId = null;
        }
        return new SpotifyFragmentArgs(fromFragId, addMode, userPlaylistId);
      } else {
        throw new IllegalArgumentException(
          "Argument \"fromFragId\" is marked as non-null but was passed a null value.");
      }
    } else {
      throw new IllegalArgumentException(
        "Required argument \"fromFragId\" is missing and does not have an android:defaultValue");
    }
  }

  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof SpotifyFragmentArgs) {
        final SpotifyFragmentArgs that = (SpotifyFragmentArgs) other;
        // Intrinsics.areEqual treats two nulls as equal, so a null addMode or userPlaylistId on
        // both sides compares equal.
        if (kotlin.jvm.internal.Intrinsics.areEqual(fromFragId, that.fromFragId) && kotlin.jvm.internal.Intrinsics.areEqual(addMode, that.addMode) && kotlin.jvm.internal.Intrinsics
          .areEqual(userPlaylistId, that.userPlaylistId)) {
          return true;
        } else {
          return false;
        }
      } else {
        return false;
      }
    } else {
      return true;
    }
  }

  public int hashCode() {
    final String fromFragId = this.fromFragId;
    // fromFragId's hash is multiplied by 31 twice. With fromFragId = "a" (hash 97) and the other
    // fields null, the result is 97 × 961 = 93217. Overflow wraps silently.
    int result = (fromFragId != null ? fromFragId.hashCode() : 0) * 31;
    final AddModeBundle addMode = this.addMode;
    result = (result + (addMode != null ? addMode.hashCode() : 0)) * 31;
    final String userPlaylistId = this.userPlaylistId;
    return result + (userPlaylistId != null ? userPlaylistId.hashCode() : 0);
  }

  public String toString() {
    StringBuilder stringBuilder = NavArgsHelper.newBuilder("SpotifyFragmentArgs(fromFragId=");
    stringBuilder.append(fromFragId);
    stringBuilder.append(", addMode=");
    stringBuilder.append(addMode);
    stringBuilder.append(", userPlaylistId=");
    return NavArgsHelper.appendAndBuild(stringBuilder, userPlaylistId, ")");
  }
}
