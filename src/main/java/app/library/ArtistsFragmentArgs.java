/*
 * Reads and holds the five arguments of the artists screen. fromBundle is the route from a Bundle:
 * it insists on a non-null fromFragId and fills the other four from their keys, falling back to
 * defaults only when a key is absent. The constructor stores the values as given, and equals,
 * hashCode and toString compare, hash and print the same five fields.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import app.util.Helpers;

import com.drareria.consumer.ui.AddModeBundle;

import java.io.Serializable;
import java.util.Arrays;

public final class ArtistsFragmentArgs implements androidx.navigation.NavArgs {
    public final String[] argList;
    public final AddModeBundle addMode;
    public final String fromFragId;
    public final String source;
    public final String userPlaylistId;

    public static final ArtistsFragmentArgs fromBundle(Bundle bundle) {
        AddModeBundle addModeBundle;
        // A missing fromFragId key and a present key holding null fail with different messages.
        if (!Helpers.hasArgument(bundle, "bundle", ArtistsFragmentArgs.class, "fromFragId")) {
            throw new IllegalArgumentException("Required argument \"fromFragId\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("fromFragId");
        if (string == null) {
            throw new IllegalArgumentException("Argument \"fromFragId\" is marked as non-null but was passed a null value.");
        }
        String[] stringArray = bundle.containsKey("argList") ? bundle.getStringArray("argList") : null;
        // The "local" default applies only when the key is missing. A key written with null, as
        // AlbumsFragmentDirections.getArguments does for each of its keys, yields a null source.
        String string2 = bundle.containsKey("source") ? bundle.getString("source") : "local";
        if (!bundle.containsKey("addMode")) {
            addModeBundle = null;
        } else if (Parcelable.class.isAssignableFrom(AddModeBundle.class) || Serializable.class.isAssignableFrom(AddModeBundle.class)) {
            addModeBundle = (AddModeBundle) bundle.get("addMode");
        } else {
            throw new UnsupportedOperationException(Helpers.classNameMessage(AddModeBundle.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
        }
        return new ArtistsFragmentArgs(string, stringArray, string2, addModeBundle, bundle.containsKey("userPlaylistId") ? bundle.getString("userPlaylistId") : null);
    }

    public ArtistsFragmentArgs(String str, String[] strArr, String str2, AddModeBundle addModeBundle, String str3) {
        // Only fromFragId is null-checked, and argList is kept by reference rather than copied.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "fromFragId");
        this.fromFragId = str;
        this.argList = strArr;
        this.source = str2;
        this.addMode = addModeBundle;
        this.userPlaylistId = str3;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ArtistsFragmentArgs) {
                ArtistsFragmentArgs artistsFragmentArgs = (ArtistsFragmentArgs) obj;
                // argList goes through areEqual, so two distinct arrays with equal contents do not
                // match.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.fromFragId, artistsFragmentArgs.fromFragId) && kotlin.jvm.internal.Intrinsics.areEqual(this.argList, artistsFragmentArgs.argList) && kotlin.jvm.internal.Intrinsics.areEqual(this.source, artistsFragmentArgs.source) && kotlin.jvm.internal.Intrinsics.areEqual(this.addMode, artistsFragmentArgs.addMode) && kotlin.jvm.internal.Intrinsics.areEqual(this.userPlaylistId, artistsFragmentArgs.userPlaylistId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String str = this.fromFragId;
        int i = 0;
        // Worked example: fromFragId "a" (hash 97) with the other four fields null gives 97 × 31^4
        // = 89581537.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String[] strArr = this.argList;
        int hashCode2 = (hashCode + (strArr != null ? Arrays.hashCode(strArr) : 0)) * 31;
        String str2 = this.source;
        int hashCode3 = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
        AddModeBundle addModeBundle = this.addMode;
        int hashCode4 = (hashCode3 + (addModeBundle != null ? addModeBundle.hashCode() : 0)) * 31;
        String str3 = this.userPlaylistId;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode4 + i;
    }

    public String toString() {
        // Prints argList's contents through Arrays.toString and passes the last field together
        // with the closing parenthesis to Helpers.appendAndBuild.
        StringBuilder builder = Helpers.newBuilder("ArtistsFragmentArgs(fromFragId=");
        builder.append(this.fromFragId);
        builder.append(", argList=");
        builder.append(Arrays.toString(this.argList));
        builder.append(", source=");
        builder.append(this.source);
        builder.append(", addMode=");
        builder.append(this.addMode);
        builder.append(", userPlaylistId=");
        return Helpers.appendAndBuild(builder, this.userPlaylistId, ")");
    }
}
