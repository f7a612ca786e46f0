/*
 * Holds the navigation arguments for the library screen: a required, non-null fromFragId, plus an
 * optional add-mode bundle and an optional user playlist id. fromBundle rebuilds an instance from
 * a Bundle and applies the required-argument and null checks. equals, hashCode and toString
 * compare, hash and print all three fields, so two instances built from the same values act as
 * equal map keys.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import app.outline.NavArgsHelper;

import com.drareria.consumer.ui.AddModeBundle;

import androidx.navigation.NavArgs;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class IrisLibraryFragmentArgs implements NavArgs {

    public final String fromFragId;
    public final AddModeBundle addMode;
    public final String userPlaylistId;

    public IrisLibraryFragmentArgs(String fromFragId, AddModeBundle addModeBundle, String userPlaylistId) {
        // Only fromFragId is checked here; addMode and userPlaylistId may be null.
        Intrinsics.checkNotNullParameter(fromFragId, "fromFragId");
        this.fromFragId = fromFragId;
        this.addMode = addModeBundle;
        this.userPlaylistId = userPlaylistId;
    }

    public static final IrisLibraryFragmentArgs fromBundle(Bundle bundle) {
        AddModeBundle addModeBundle;
        // fromFragId has no default, so a bundle without that key fails here before any value is
        // read.
        if (!NavArgsHelper.hasArgument(bundle, "bundle", IrisLibraryFragmentArgs.class, "fromFragId")) {
            throw new IllegalArgumentException("Required argument \"fromFragId\" is missing and does not have an android:defaultValue");
        }
        String fromFragId = bundle.getString("fromFragId");
        // A key that is present but stores null skips this branch and reaches the final throw,
        // because fromFragId must not be null.
        if (fromFragId != null) {
            if (bundle.containsKey("addMode")) {
                // The class check rejects an AddModeBundle type that is neither Parcelable nor
                // Serializable. The value itself is read with the untyped get and then cast, so a
                // value of any other type under this key throws ClassCastException.
                if (!Parcelable.class.isAssignableFrom(AddModeBundle.class) && !Serializable.class.isAssignableFrom(AddModeBundle.class)) {
                    throw new UnsupportedOperationException(NavArgsHelper.unsupportedTypeMessage(AddModeBundle.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
                }
                addModeBundle = (AddModeBundle) bundle.get("addMode");
            } else {
                // An absent addMode key gives null. An absent userPlaylistId key below also gives
                // null.
                addModeBundle = null;
            }
            return new IrisLibraryFragmentArgs(fromFragId, addModeBundle,
                    bundle.containsKey("userPlaylistId") ? bundle.getString("userPlaylistId") : null);
        }
        throw new IllegalArgumentException("Argument \"fromFragId\" is marked as non-null but was passed a null value.");
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof IrisLibraryFragmentArgs) {
                IrisLibraryFragmentArgs other = (IrisLibraryFragmentArgs) obj;
                if (Intrinsics.areEqual(this.fromFragId, other.fromFragId) && Intrinsics.areEqual(this.addMode, other.addMode)
                        && Intrinsics.areEqual(this.userPlaylistId, other.userPlaylistId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String fromFragId = this.fromFragId;
        int userPlaylistIdHash = 0;
        // Fields fold in declaration order as h = h*31 + field hash, and null fields count as 0.
        // With hashes f, a and u the result is (f*31 + a)*31 + u.
        int fromFragIdHash = (fromFragId != null ? fromFragId.hashCode() : 0) * 31;
        AddModeBundle addModeBundle = this.addMode;
        int addModeHash = (fromFragIdHash + (addModeBundle != null ? addModeBundle.hashCode() : 0)) * 31;
        String userPlaylistId = this.userPlaylistId;
        if (userPlaylistId != null) {
            userPlaylistIdHash = userPlaylistId.hashCode();
        }
        return addModeHash + userPlaylistIdHash;
    }

    public String toString() {
        StringBuilder builder = NavArgsHelper.newBuilder("IrisLibraryFragmentArgs(fromFragId=");
        builder.append(this.fromFragId);
        builder.append(", addMode=");
        builder.append(this.addMode);
        builder.append(", userPlaylistId=");
        return NavArgsHelper.finish(builder, this.userPlaylistId, ")");
    }
}
