/*
 * Builds the navigation action from the search screen to the songs screen. Companion.newAction
 * resolves each of ten arguments against its default through a bit mask and returns an
 * ActionSearchFragmentToSongsFragment. That action carries the ten values and writes them into a
 * Bundle under fixed keys through getArguments, and getActionId names the navigation action.
 * equals, hashCode and toString compare, hash and print all ten fields.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import app.outline.NavArgsHelper;

import com.drareria.consumer.R;
import com.drareria.consumer.ui.AddModeBundle;
import com.drareria.consumer.ui.UserPlaylistBundle;

import androidx.navigation.NavDirections;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Arrays;

public final class SearchDirections {

    public static final Companion companion = new Companion(null);
    /** The same companion under the name the playlist rows pass. */
    public static final Companion Companion = companion;

    public static final class Companion {
        /**
         * The marker argument is never read, so any value, including null, works.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {}

        // Bits in defaultsMask select the default value of the matching argument.
        public static NavDirections newAction(Companion companion, String fromFragId, String[] argList, String id,
                                    String source, String albumName, String albumImageUrl, AddModeBundle addModeBundle, UserPlaylistBundle userPlaylistBundle,
                                    String userPlaylistId, String playlistName, int defaultsMask) {
            String resolvedFromFragId;
            // Bit values and their defaults are: 1 fromFragId "search", 2 argList, 4 id, 8 source
            // "local", 16 albumName, 32 albumImageUrl, 64 addMode, 128 userPlaylistBundle, 256
            // userPlaylistId, 512 playlistName; every default other than those two strings is
            // null. For example, mask 9 keeps every passed value except fromFragId and source,
            // which become "search" and "local".
            resolvedFromFragId = (defaultsMask & 1) != 0 ? "search" : fromFragId;
            String[] resolvedArgList = (defaultsMask & 2) != 0 ? null : argList;
            String resolvedId = (defaultsMask & 4) != 0 ? null : id;
            String resolvedSource = (defaultsMask & 8) != 0 ? "local" : source;
            String resolvedAlbumName = (defaultsMask & 16) != 0 ? null : albumName;
            String resolvedAlbumImageUrl = (defaultsMask & 32) != 0 ? null : albumImageUrl;
            AddModeBundle resolvedAddMode = (defaultsMask & 64) != 0 ? null : addModeBundle;
            UserPlaylistBundle resolvedUserPlaylistBundle = (defaultsMask & 128) != 0 ? null : userPlaylistBundle;
            String resolvedUserPlaylistId = (defaultsMask & 256) != 0 ? null : userPlaylistId;
            String resolvedPlaylistName = (defaultsMask & 512) != 0 ? null : playlistName;
            // This check fails only when bit 1 is clear and a null fromFragId was passed, because
            // the default is never null.
            Intrinsics.checkNotNullParameter(resolvedFromFragId, "fromFragId");
            // The companion parameter is never read, so the action depends only on the ten
            // resolved values.
            return new ActionSearchFragmentToSongsFragment(resolvedFromFragId, resolvedArgList, resolvedId, resolvedSource,
                    resolvedAlbumName, resolvedAlbumImageUrl, resolvedAddMode, resolvedUserPlaylistBundle,
                    resolvedUserPlaylistId, resolvedPlaylistName);
        }
    }

    public static final class ActionSearchFragmentToSongsFragment implements NavDirections {

        public final String fromFragId;
        public final String[] argList;
        public final String id;
        public final String source;
        public final String albumName;
        public final String albumImageUrl;
        public final AddModeBundle addMode;
        public final UserPlaylistBundle userPlaylistBundle;
        public final String userPlaylistId;
        public final String playlistName;

        /**
         * Gives the same result as newAction with all ten mask bits set: fromFragId "search",
         * source "local", and every other field null.
         */
        public ActionSearchFragmentToSongsFragment() {
            this("search", null, null, "local", null, null, null, null, null, null);
        }

        public ActionSearchFragmentToSongsFragment(String fromFragId, String[] argList, String id, String source, String albumName,
                                                   String albumImageUrl, AddModeBundle addModeBundle, UserPlaylistBundle userPlaylistBundle, String userPlaylistId, String playlistName) {
            // fromFragId is the only argument checked for null; every other field may be null.
            Intrinsics.checkNotNullParameter(fromFragId, "fromFragId");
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

        @Override
        public Bundle getArguments() {
            // Every key is written even when its value is null, so the receiving screen sees each
            // key as present, possibly holding null.
            Bundle bundle = new Bundle();
            bundle.putString("fromFragId", this.fromFragId);
            bundle.putStringArray("argList", this.argList);
            bundle.putString("id", this.id);
            bundle.putString("source", this.source);
            bundle.putString("albumName", this.albumName);
            bundle.putString("albumImageUrl", this.albumImageUrl);
            // Each bundle type is stored as Parcelable if it implements that interface, and
            // otherwise as Serializable. If a type is neither, its key is left out of the Bundle
            // entirely.
            if (Parcelable.class.isAssignableFrom(AddModeBundle.class)) {
                bundle.putParcelable("addMode", (Parcelable) this.addMode);
            } else if (Serializable.class.isAssignableFrom(AddModeBundle.class)) {
                bundle.putSerializable("addMode", (Serializable) (Object) this.addMode);
            }
            if (Parcelable.class.isAssignableFrom(UserPlaylistBundle.class)) {
                bundle.putParcelable("userPlaylistBundle", (Parcelable) this.userPlaylistBundle);
            } else if (Serializable.class.isAssignableFrom(UserPlaylistBundle.class)) {
                bundle.putSerializable("userPlaylistBundle", (Serializable) (Object) this.userPlaylistBundle);
            }
            bundle.putString("userPlaylistId", this.userPlaylistId);
            bundle.putString("playlistName", this.playlistName);
            return bundle;
        }

        @Override
        public int getActionId() {
            return R.id.action_searchFragment_to_songsFragment;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof ActionSearchFragmentToSongsFragment) {
                    ActionSearchFragmentToSongsFragment other = (ActionSearchFragmentToSongsFragment) obj;
                    if (Intrinsics.areEqual(this.fromFragId, other.fromFragId) && Intrinsics.areEqual(this.argList, other.argList) && Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.source, other.source) && Intrinsics.areEqual(this.albumName, other.albumName) && Intrinsics.areEqual(this.albumImageUrl, other.albumImageUrl) && Intrinsics.areEqual(this.addMode, other.addMode) && Intrinsics.areEqual(this.userPlaylistBundle, other.userPlaylistBundle) && Intrinsics.areEqual(this.userPlaylistId, other.userPlaylistId) && Intrinsics.areEqual(this.playlistName, other.playlistName)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            String fromFragId = this.fromFragId;
            int playlistNameHash = 0;
            // Fields fold in declaration order as h = h*31 + field hash, starting with fromFragId.
            // The last field, playlistName, is added without a final multiply. argList is hashed
            // by content through Arrays.hashCode, and null fields add 0.
            int fromFragIdHash = (fromFragId != null ? fromFragId.hashCode() : 0) * 31;
            String[] argList = this.argList;
            int argListHash = (fromFragIdHash + (argList != null ? Arrays.hashCode(argList) : 0)) * 31;
            String id = this.id;
            int idHash = (argListHash + (id != null ? id.hashCode() : 0)) * 31;
            String source = this.source;
            int sourceHash = (idHash + (source != null ? source.hashCode() : 0)) * 31;
            String albumName = this.albumName;
            int albumNameHash = (sourceHash + (albumName != null ? albumName.hashCode() : 0)) * 31;
            String albumImageUrl = this.albumImageUrl;
            int albumImageUrlHash = (albumNameHash + (albumImageUrl != null ? albumImageUrl.hashCode() : 0)) * 31;
            AddModeBundle addModeBundle = this.addMode;
            int addModeHash = (albumImageUrlHash + (addModeBundle != null ? addModeBundle.hashCode() : 0)) * 31;
            UserPlaylistBundle userPlaylistBundle = this.userPlaylistBundle;
            int userPlaylistBundleHash = (addModeHash + (userPlaylistBundle != null ? userPlaylistBundle.hashCode() : 0)) * 31;
            String userPlaylistId = this.userPlaylistId;
            int userPlaylistIdHash = (userPlaylistBundleHash + (userPlaylistId != null ? userPlaylistId.hashCode() : 0)) * 31;
            String playlistName = this.playlistName;
            if (playlistName != null) {
                playlistNameHash = playlistName.hashCode();
            }
            return userPlaylistIdHash + playlistNameHash;
        }

        public String toString() {
            StringBuilder builder = NavArgsHelper.newBuilder("ActionSearchFragmentToSongsFragment(fromFragId=");
            builder.append(this.fromFragId);
            builder.append(", argList=");
            // Arrays.toString prints the array's elements, for example [a, b], rather than an
            // identity string; a null array prints null.
            builder.append(Arrays.toString(this.argList));
            builder.append(", id=");
            builder.append(this.id);
            builder.append(", source=");
            builder.append(this.source);
            builder.append(", albumName=");
            builder.append(this.albumName);
            builder.append(", albumImageUrl=");
            builder.append(this.albumImageUrl);
            builder.append(", addMode=");
            builder.append(this.addMode);
            builder.append(", userPlaylistBundle=");
            builder.append(this.userPlaylistBundle);
            builder.append(", userPlaylistId=");
            builder.append(this.userPlaylistId);
            builder.append(", playlistName=");
            return NavArgsHelper.finish(builder, this.playlistName, ")");
        }
    }
}
