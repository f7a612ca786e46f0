/*
 * Reads and holds the three string arguments of the editable playlist screen. fromBundle requires
 * every one of them to be present and non-null in the Bundle, and the constructor repeats the
 * non-null rule for direct callers. Value equality and hashing cover all three fields.
 */
package app.library;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class EditablePlaylistFragmentArgs implements NavArgs {
    public final String fromFragId;
    public final String playlistName;
    public final String userPlaylistId;

    /**
     * The keys are checked in order (fromFragId, userPlaylistId, playlistName), so only the first
     * missing or null one is reported, as an IllegalArgumentException.
     */
    public static final EditablePlaylistFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader lets the Bundle unparcel its values with this app's classes.
        bundle.setClassLoader(EditablePlaylistFragmentArgs.class.getClassLoader());

        String str;
        String userPlaylistIdValue;
        String playlistNameString;
        if (bundle.containsKey("fromFragId")) {
            str = bundle.getString("fromFragId");
            if (str == null) {
                throw new IllegalArgumentException("Argument \"fromFragId\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"fromFragId\" is missing and does not have an android:defaultValue");
        }

        if (bundle.containsKey("userPlaylistId")) {
            userPlaylistIdValue = bundle.getString("userPlaylistId");
            if (userPlaylistIdValue == null) {
                throw new IllegalArgumentException("Argument \"userPlaylistId\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"userPlaylistId\" is missing and does not have an android:defaultValue");
        }

        if (bundle.containsKey("playlistName")) {
            playlistNameString = bundle.getString("playlistName");
            if (playlistNameString == null) {
                throw new IllegalArgumentException("Argument \"playlistName\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"playlistName\" is missing and does not have an android:defaultValue");
        }

        // Argument order here is fromFragId, userPlaylistId, playlistName, which differs from the
        // field declaration order.
        return new EditablePlaylistFragmentArgs(str, userPlaylistIdValue, playlistNameString);
    }

    public EditablePlaylistFragmentArgs(String fromFragId, String userPlaylistId,
                                        String playlistName) {
        Intrinsics.checkNotNullParameter(fromFragId, "fromFragId");
        Intrinsics.checkNotNullParameter(userPlaylistId, "userPlaylistId");
        Intrinsics.checkNotNullParameter(playlistName, "playlistName");
        this.fromFragId = fromFragId;
        this.userPlaylistId = userPlaylistId;
        this.playlistName = playlistName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other != null && other instanceof EditablePlaylistFragmentArgs) {
            EditablePlaylistFragmentArgs that = (EditablePlaylistFragmentArgs) other;
            // Equality holds only when all three strings are equal by value.
            return Intrinsics.areEqual(fromFragId, that.fromFragId) && Intrinsics.areEqual(userPlaylistId,
                    that.userPlaylistId) && Intrinsics.areEqual(playlistName, that.playlistName);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The result works out to 961 times the fromFragId hash, plus 31 times the userPlaylistId
        // hash, plus the playlistName hash. For example, hashes 1, 2 and 3 give 961 + 62 + 3 =
        // 1026.
        return ((
                fromFragId != null ? fromFragId.hashCode() : 0) * 31
                + (userPlaylistId != null ? userPlaylistId.hashCode() : 0)) * 31
                + (playlistName != null ? playlistName.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "EditablePlaylistFragmentArgs(fromFragId=" + fromFragId + ", userPlaylistId=" + userPlaylistId +
                ", playlistName=" + playlistName + ")";
    }
}
