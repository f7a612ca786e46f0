/*
 * Holds the typed arguments for a songs screen and rebuilds them from a navigation Bundle.
 * fromBundle reads each key, requires fromFragId to be present and non-null, and fills defaults
 * for the rest before passing all ten values to the constructor. equals, hashCode and toString
 * then give value semantics over those fields. Every field is final, so a screen can compare or
 * log the arguments it received.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import com.drareria.consumer.ui.AddModeBundle;
import com.drareria.consumer.ui.UserPlaylistBundle;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Implements the Navigation NavArgs marker so the navigation library can treat this class as a
 * fragment's argument holder.
 */
public final class SongsFragmentArgs implements androidx.navigation.NavArgs {
    /**
     * The only required argument: both the constructor and fromBundle reject a null here.
     */
    public final String fromFragId;
    public final String[] argList;
    public final String id;
    /**
     * Falls back to "local" only when the Bundle has no "source" key; a key that is present with a
     * null value stays null.
     */
    public final String source;
    public final String albumName;
    public final String albumImageUrl;
    public final AddModeBundle addMode;
    public final UserPlaylistBundle userPlaylistBundle;
    public final String userPlaylistId;
    public final String playlistName;

    /**
     * Only fromFragId is null-checked; every other argument may be null. argList is stored by
     * reference, so later changes to the caller's array show through this object.
     */
    public SongsFragmentArgs(String fromFragId, String[] argList, String id, String source, String albumName, String albumImageUrl, AddModeBundle addModeBundle, UserPlaylistBundle userPlaylistBundle, String userPlaylistId, String playlistName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fromFragId, "fromFragId");
        this.fromFragId = fromFragId;
        this.argList = argList;
        this.id = id;
        this.source = source;
        this.albumName = albumName;
        this.albumImageUrl = albumImageUrl;
        this.addMode = addModeBundle;
        this.userPlaylistBundle = userPlaylistBundle;
        this.userPlaylistId = userPlaylistId;
        this.playlistName = playlistName;
    }

    public static final SongsFragmentArgs fromBundle(Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Sets the class loader used to unmarshal Parcelable values, so the AddModeBundle and
        // UserPlaylistBundle entries can be rebuilt from this app's classes.
        bundle.setClassLoader(SongsFragmentArgs.class.getClassLoader());
        // A missing key and a present-but-null value are told apart: both fail, but with different
        // messages.
        if (!bundle.containsKey("fromFragId")) {
            throw new IllegalArgumentException("Required argument \"fromFragId\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("fromFragId");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"fromFragId\" is marked as non-null but was passed a null value.");
        }
        // Optional keys fall back to null, except source, which falls back to "local".
        String[] stringArray = bundle.containsKey("argList") ? bundle.getStringArray("argList") : null;
        String id = bundle.containsKey("id") ? bundle.getString("id") : null;
        String source = bundle.containsKey("source") ? bundle.getString("source") : "local";
        String albumName = bundle.containsKey("albumName") ? bundle.getString("albumName") : null;
        String albumImageUrl = bundle.containsKey("albumImageUrl") ? bundle.getString("albumImageUrl") : null;
        AddModeBundle addModeBundle;
        if (bundle.containsKey("addMode")) {
            // The type check runs only when the key is present. It throws if AddModeBundle
            // implements neither Parcelable nor Serializable; otherwise the stored Object is cast,
            // so a value of another type under this key fails with ClassCastException.
            if (!Parcelable.class.isAssignableFrom(AddModeBundle.class)
                    && !Serializable.class.isAssignableFrom(AddModeBundle.class)) {
                throw new UnsupportedOperationException(AddModeBundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            addModeBundle = (AddModeBundle) bundle.get("addMode");
        } else {
            addModeBundle = null;
        }
        UserPlaylistBundle userPlaylistBundle;
        // Same presence test, type check and cast as for addMode.
        if (bundle.containsKey("userPlaylistBundle")) {
            if (!Parcelable.class.isAssignableFrom(UserPlaylistBundle.class)
                    && !Serializable.class.isAssignableFrom(UserPlaylistBundle.class)) {
                throw new UnsupportedOperationException(UserPlaylistBundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            userPlaylistBundle = (UserPlaylistBundle) bundle.get("userPlaylistBundle");
        } else {
            userPlaylistBundle = null;
        }
        String userPlaylistId = bundle.containsKey("userPlaylistId") ? bundle.getString("userPlaylistId") : null;
        String playlistName = bundle.containsKey("playlistName") ? bundle.getString("playlistName") : null;
        return new SongsFragmentArgs(string, stringArray, id, source, albumName, albumImageUrl, addModeBundle, userPlaylistBundle, userPlaylistId, playlistName);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SongsFragmentArgs)) {
            return false;
        }
        SongsFragmentArgs songsFragmentArgs = (SongsFragmentArgs) obj;
        // Every field must match. Intrinsics.areEqual treats two nulls as equal and otherwise
        // calls equals on the first value.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fromFragId, songsFragmentArgs.fromFragId) || !kotlin.jvm.internal.Intrinsics.areEqual(this.argList, songsFragmentArgs.argList) || !kotlin.jvm.internal.Intrinsics.areEqual(this.id, songsFragmentArgs.id) || !kotlin.jvm.internal.Intrinsics.areEqual(this.source, songsFragmentArgs.source) || !kotlin.jvm.internal.Intrinsics.areEqual(this.albumName, songsFragmentArgs.albumName) || !kotlin.jvm.internal.Intrinsics.areEqual(this.albumImageUrl, songsFragmentArgs.albumImageUrl) || !kotlin.jvm.internal.Intrinsics.areEqual(this.addMode, songsFragmentArgs.addMode) || !kotlin.jvm.internal.Intrinsics.areEqual(this.userPlaylistBundle, songsFragmentArgs.userPlaylistBundle) || !kotlin.jvm.internal.Intrinsics.areEqual(this.userPlaylistId, songsFragmentArgs.userPlaylistId) || !kotlin.jvm.internal.Intrinsics.areEqual(this.playlistName, songsFragmentArgs.playlistName)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.fromFragId;
        int i = 0;
        // Each field's hash (0 for null) is added to a running sum that is multiplied by 31 before
        // the next field; for fields a then b this gives h(a) * 31 + h(b). argList is hashed by
        // its content through Arrays.hashCode.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String[] strArr = this.argList;
        int hashCode2 = (hashCode + (strArr != null ? Arrays.hashCode(strArr) : 0)) * 31;
        String str2 = this.id;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.source;
        int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.albumName;
        int hashCode5 = (hashCode4 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.albumImageUrl;
        int hashCode6 = (hashCode5 + (str5 != null ? str5.hashCode() : 0)) * 31;
        AddModeBundle addModeBundle = this.addMode;
        int hashCode7 = (hashCode6 + (addModeBundle != null ? addModeBundle.hashCode() : 0)) * 31;
        UserPlaylistBundle userPlaylistBundle = this.userPlaylistBundle;
        int hashCode8 = (hashCode7 + (userPlaylistBundle != null ? userPlaylistBundle.hashCode() : 0)) * 31;
        String str6 = this.userPlaylistId;
        int hashCode9 = (hashCode8 + (str6 != null ? str6.hashCode() : 0)) * 31;
        String str7 = this.playlistName;
        if (str7 != null) {
            i = str7.hashCode();
        }
        return hashCode9 + i;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("SongsFragmentArgs(fromFragId=");
        sb.append(this.fromFragId);
        sb.append(", argList=");
        // Arrays.toString prints the elements, or "null" for a null array, instead of the array's
        // identity.
        sb.append(Arrays.toString(this.argList));
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", albumName=");
        sb.append(this.albumName);
        sb.append(", albumImageUrl=");
        sb.append(this.albumImageUrl);
        sb.append(", addMode=");
        sb.append(this.addMode);
        sb.append(", userPlaylistBundle=");
        sb.append(this.userPlaylistBundle);
        sb.append(", userPlaylistId=");
        sb.append(this.userPlaylistId);
        sb.append(", playlistName=");
        sb.append(this.playlistName);
        sb.append(")");
        return sb.toString();
    }
}
