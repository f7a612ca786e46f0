/*
 * Holds the navigation arguments for an albums screen and rebuilds them from a Bundle. fromBundle
 * reads each key, applies a default for each absent optional key and passes the values to the
 * constructor. Only fromFragId is required and non-null; argList, addMode and userPlaylistId
 * default to null, and source defaults to "local". equals, hashCode and toString cover all five
 * fields in the same order.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import com.drareria.consumer.ui.AddModeBundle;

import java.io.Serializable;
import java.util.Arrays;

import app.outline.NavArgsHelper;

public final class AlbumsFragmentArgs implements androidx.navigation.NavArgs {

  public final String fromFragId;
  public final String[] argList;
  public final String source;
  public final AddModeBundle addMode;
  public final String userPlaylistId;

  public AlbumsFragmentArgs(
    String fromFragId, String[] argList, String source, AddModeBundle addMode, String userPlaylistId) {
    // Only fromFragId is rejected when null; the other four fields may hold null.
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fromFragId, "fromFragId");
    this.fromFragId = fromFragId;
    this.argList = argList;
    this.source = source;
    this.addMode = addMode;
    this.userPlaylistId = userPlaylistId;
  }

  public static final AlbumsFragmentArgs fromBundle(Bundle bundle) {
    // The helper decides whether the required key is present. A missing key ends in the
    // IllegalArgumentException at the bottom, while a key present with a null value ends in the
    // one just above it.
    if (NavArgsHelper.hasArgument(bundle, "bundle", AlbumsFragmentArgs.class, "fromFragId")) {
      String fromFragId = bundle.getString("fromFragId");
      if (fromFragId != null) {
        String[] argList;
        if (bundle.containsKey("argList")) {
          argList = bundle.getStringArray("argList");
        } else {
          argList = null;
        }
        String source;
        if (bundle.containsKey("source")) {
          // A key that is present but maps to null yields a null source; "local" applies only when
          // the key is absent.
          source = bundle.getString("source");
        } else {
          source = "local";
        }
        AddModeBundle addMode;
        if (bundle.containsKey("addMode")) {
          // The check is on the class, not the stored value, so it passes or fails the same way
          // for every bundle. The cast below still throws ClassCastException if the key holds
          // another type.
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
          userPlaylistId = bundle.getString("userPlaylistId");
        } else {
          userPlaylistId = null;
        }
        return new AlbumsFragmentArgs(fromFragId, argList, source, addMode, userPlaylistId);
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
      if (other instanceof AlbumsFragmentArgs) {
        final AlbumsFragmentArgs that = (AlbumsFragmentArgs) other;
        // argList goes through areEqual, which uses the array's own equals, so two distinct arrays
        // with the same strings make the arguments unequal.
        if (kotlin.jvm.internal.Intrinsics.areEqual(fromFragId, that.fromFragId) && kotlin.jvm.internal.Intrinsics.areEqual(argList, that.argList) && kotlin.jvm.internal.Intrinsics
          .areEqual(source, that.source) && kotlin.jvm.internal.Intrinsics.areEqual(addMode, that.addMode) && kotlin.jvm.internal.Intrinsics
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
    // Each field's hash is added and the total multiplied by 31, so fromFragId ends up weighted by
    // 31^4. With only fromFragId = "a" (hash 97) set, the result is 97 × 923521 = 89581537. Int
    // overflow wraps silently.
    int result = (fromFragId != null ? fromFragId.hashCode() : 0) * 31;
    final String[] argList = this.argList;
    result = (result + (argList != null ? Arrays.hashCode(argList) : 0)) * 31;
    final String source = this.source;
    result = (result + (source != null ? source.hashCode() : 0)) * 31;
    final AddModeBundle addMode = this.addMode;
    result = (result + (addMode != null ? addMode.hashCode() : 0)) * 31;
    final String userPlaylistId = this.userPlaylistId;
    return result + (userPlaylistId != null ? userPlaylistId.hashCode() : 0);
  }

  public String toString() {
    StringBuilder stringBuilder = NavArgsHelper.newBuilder("AlbumsFragmentArgs(fromFragId=");
    stringBuilder.append(fromFragId);
    stringBuilder.append(", argList=");
    // Arrays.toString prints the elements, or "null" when no array was passed.
    stringBuilder.append(Arrays.toString(argList));
    stringBuilder.append(", source=");
    stringBuilder.append(source);
    stringBuilder.append(", addMode=");
    stringBuilder.append(addMode);
    stringBuilder.append(", userPlaylistId=");
    return NavArgsHelper.appendAndBuild(stringBuilder, userPlaylistId, ")");
  }
}
