/*
 * Holds the navigation arguments of the playlists screen and rebuilds them from a Bundle.
 * fromBundle requires fromFragId, defaults source to "local", and leaves argList, addMode and
 * userPlaylistId null when their keys are absent. equals, hashCode and toString cover all five
 * fields.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import com.drareria.consumer.ui.AddModeBundle;

import java.io.Serializable;
import java.util.Arrays;

public final class PlaylistsFragmentArgs implements androidx.navigation.NavArgs {
    public final String fromFragId;
    public final String[] argList;
    public final String source;
    public final AddModeBundle addMode;
    public final String userPlaylistId;

    /**
     * A present key whose value is null is passed through for every field except fromFragId, which
     * throws. For example, a bundle with "source" mapped to null gives source null rather than
     * "local".
     */
    public static final PlaylistsFragmentArgs fromBundle(Bundle bundle) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader lets the bundle unparcel an AddModeBundle with this app's
        // classes.
        bundle.setClassLoader(PlaylistsFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("fromFragId")) {
            throw new IllegalArgumentException("Required argument \"fromFragId\" is missing and does not have an android:defaultValue");
        }
        String fromFragId = bundle.getString("fromFragId");
        if (fromFragId == null) {
            throw new IllegalArgumentException("Argument \"fromFragId\" is marked as non-null but was passed a null value.");
        }
        String[] argList = bundle.containsKey("argList") ? bundle.getStringArray("argList") : null;
        String source = bundle.containsKey("source") ? bundle.getString("source") : "local";
        AddModeBundle addMode;
        if (bundle.containsKey("addMode")) {
            // This is a check on the class only: it throws when AddModeBundle can be neither
            // parcelled nor serialized.
            if (!Parcelable.class.isAssignableFrom(AddModeBundle.class) && !Serializable.class.isAssignableFrom(AddModeBundle.class)) {
                throw new UnsupportedOperationException(AddModeBundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // The cast throws ClassCastException if some other type is stored under "addMode".
            addMode = (AddModeBundle) bundle.get("addMode");
        } else {
            addMode = null;
        }
        String userPlaylistId = bundle.containsKey("userPlaylistId") ? bundle.getString("userPlaylistId") : null;
        return new PlaylistsFragmentArgs(fromFragId, argList, source, addMode, userPlaylistId);
    }

    /**
     * Only fromFragId must be non-null; the other four fields may be null.
     */
    public PlaylistsFragmentArgs(String fromFragId, String[] argList, String source, AddModeBundle addMode, String userPlaylistId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fromFragId, "fromFragId");
        this.fromFragId = fromFragId;
        this.argList = argList;
        this.source = source;
        this.addMode = addMode;
        this.userPlaylistId = userPlaylistId;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PlaylistsFragmentArgs) {
                PlaylistsFragmentArgs args = (PlaylistsFragmentArgs) other;
                // areEqual calls equals, which for the argList arrays means identity. Two
                // instances holding equal but distinct arrays are therefore unequal.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.fromFragId, args.fromFragId) && kotlin.jvm.internal.Intrinsics.areEqual(this.argList, args.argList) && kotlin.jvm.internal.Intrinsics.areEqual(this.source, args.source) && kotlin.jvm.internal.Intrinsics.areEqual(this.addMode, args.addMode) && kotlin.jvm.internal.Intrinsics.areEqual(this.userPlaylistId, args.userPlaylistId)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int lastHash = 0;
        String text = this.fromFragId;
        int fieldHash;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        // A chain with multiplier 31, where the long arithmetic cast back to int wraps like plain
        // int overflow. For field hashes 1, 2, 3, 4, 5 it gives 31, then (31+2)*31=1023,
        // (1023+3)*31=31806, (31806+4)*31=986110, and adding 5 returns 986115.
        int result = (int) (((long) 31 * (long) fieldHash));
        String[] args = this.argList;
        if (args != null) {
            // Arrays.hashCode hashes the element contents and counts null elements as 0.
            fieldHash = Arrays.hashCode(args);
        } else {
            fieldHash = 0;
        }

        result = (int) (((long) (result + fieldHash)) * 31L);
        text = this.source;
        if (text != null) {

            fieldHash = text.hashCode() ;
        } else {
            fieldHash = 0;
        }

        result = (int) (((long) (result + fieldHash)) * 31L);
        AddModeBundle mode = this.addMode;
        if (mode != null) {
            fieldHash = mode.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (int) (((long) (result + fieldHash)) * 31L);
        text = this.userPlaylistId;
        if (text != null) {
            lastHash = text.hashCode();
        }

        // The last field is added without a further multiply.
        return result + lastHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PlaylistsFragmentArgs(fromFragId=");
        builder.append(this.fromFragId);
        builder.append(", argList=");
        builder.append(Arrays.toString(this.argList));
        builder.append(", source=");
        builder.append(this.source);
        builder.append(", addMode=");
        builder.append(this.addMode);
        builder.append(", userPlaylistId=");
        builder.append(this.userPlaylistId);
        builder.append(")");
        return builder.toString();
    }
}
