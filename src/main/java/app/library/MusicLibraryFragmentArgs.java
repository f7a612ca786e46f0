/*
 * Reads and holds the arguments of the music library screen. Only fromFragId is required. addMode
 * and userPlaylistId are optional and become null when their keys are absent. The constructor
 * enforces the same single non-null rule, and equality and hashing compare all three fields.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import com.drareria.consumer.ui.AddModeBundle;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class MusicLibraryFragmentArgs implements NavArgs {
    public final String fromFragId;
    public final AddModeBundle addMode;
    public final String userPlaylistId;

    public static final MusicLibraryFragmentArgs fromBundle(Bundle bundle) {
        String str;
        AddModeBundle addModeBundle;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(MusicLibraryFragmentArgs.class.getClassLoader());

        // A missing or null fromFragId fails with an IllegalArgumentException before the other
        // keys are read.
        if (bundle.containsKey("fromFragId")) {
            str = bundle.getString("fromFragId");
            if (str == null) {
                throw new IllegalArgumentException("Argument \"fromFragId\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"fromFragId\" is missing and does not have an android:defaultValue");
        }

        if (bundle.containsKey("addMode")) {
            // The type check guards the untyped read below, because only Parcelable or
            // Serializable values can be stored in a Bundle. If AddModeBundle were neither,
            // reading a present key would throw.
            if (Parcelable.class.isAssignableFrom(AddModeBundle.class) || Serializable.class.isAssignableFrom(AddModeBundle.class)) {
                // A key present with a null value yields a null addMode, and a value of another
                // type fails the cast with a ClassCastException.
                addModeBundle = (AddModeBundle) bundle.get("addMode");
            } else {
                throw new UnsupportedOperationException(AddModeBundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            addModeBundle = null;
        }

        // userPlaylistId is null when the key is absent and also when it is present with a null
        // value.
        return new MusicLibraryFragmentArgs(str, addModeBundle, bundle.containsKey("userPlaylistId") ?
                bundle.getString("userPlaylistId") : null);
    }

    /**
     * Only fromFragId is checked for null. addMode and userPlaylistId may be null.
     */
    public MusicLibraryFragmentArgs(String fromFragId, AddModeBundle addMode,
                                    String userPlaylistId) {
        Intrinsics.checkNotNullParameter(fromFragId, "fromFragId");
        this.fromFragId = fromFragId;
        this.addMode = addMode;
        this.userPlaylistId = userPlaylistId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (other != null && other instanceof MusicLibraryFragmentArgs) {
            MusicLibraryFragmentArgs that = (MusicLibraryFragmentArgs) other;
            return Intrinsics.areEqual(fromFragId, that.fromFragId) && Intrinsics.areEqual(addMode,
                    that.addMode) && Intrinsics.areEqual(userPlaylistId, that.userPlaylistId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same scheme as the other argument classes: 961 times the fromFragId hash, plus 31 times
        // the addMode hash, plus the userPlaylistId hash, with null fields counting 0.
        return ((
                fromFragId != null ? fromFragId.hashCode() : 0) * 31
                + (addMode != null ? addMode.hashCode() : 0)) * 31
                + (userPlaylistId != null ? userPlaylistId.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MusicLibraryFragmentArgs(fromFragId=" + fromFragId + ", addMode=" + addMode + ", userPlaylistId="
                + userPlaylistId + ")";
    }
}
