/*
 * Builds the navigation action from the playlists screen to the songs screen. The Companion's
 * actionToSongsFragment fills in defaults for the arguments whose mask bit is set, then constructs
 * an ActionToSongsFragment holding ten immutable arguments. The navigation component reads
 * getActionId for the action resource and getArguments for the Bundle it delivers. newAction
 * forwards unchanged to actionToSongsFragment.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import com.drareria.consumer.R;
import com.drareria.consumer.ui.AddModeBundle;
import com.drareria.consumer.ui.UserPlaylistBundle;

import java.io.Serializable;
import java.util.Arrays;

public final class PlaylistsFragmentDirections {
    /**
     * The single shared Companion through which the static builders are reached.
     */
    public static final PlaylistsFragmentDirections.Companion Companion = new PlaylistsFragmentDirections.Companion(null);

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }

        // bits of mask select the arguments that take their default values
        public static androidx.navigation.NavDirections actionToSongsFragment(Companion companion, String fromFragId, String[] argList, String id, String source, String albumName, String albumImageUrl, AddModeBundle addMode, String userPlaylistId, String playlistName, UserPlaylistBundle userPlaylistBundle, int mask) {
            // Bit layout, lowest first: 1 fromFragId, 2 argList, 4 id, 8 source, 0x10 albumName,
            // 0x20 albumImageUrl, 0x40 addMode, 0x80 userPlaylistId, 0x100 playlistName, 0x200
            // userPlaylistBundle. A set bit replaces the passed value with "playlists", "local" or
            // null. Mask 0x88 makes source "local" and userPlaylistId null and keeps the other
            // eight as passed. Mask 0x3FF gives the same values as the no-argument constructor.
            String fragId;
            if ((mask & 1) != 0) {
                fragId = "playlists";
            } else {
                fragId = fromFragId;
            }
            UserPlaylistBundle noBundle = null;
            String[] args = (mask & 2) != 0 ? null : argList;
            String itemId = (mask & 4) != 0 ? null : id;
            String sourceName;
            if ((mask & 8) != 0) {
                sourceName = "local";
            } else {
                sourceName = source;
            }
            String album = (mask & 0x10) != 0 ? null : albumName;
            String imageUrl = (mask & 0x20) != 0 ? null : albumImageUrl;
            AddModeBundle mode = (mask & 0x40) != 0 ? null : addMode;
            String playlistId = (mask & 0x80) != 0 ? null : userPlaylistId;
            String name = (mask & 0x100) != 0 ? null : playlistName;
            // The same rule as the others, written with the test reversed: a clear bit keeps the
            // passed bundle.
            UserPlaylistBundle playlistBundle = (mask & 0x200) == 0 ? userPlaylistBundle : noBundle;
            // These checks run after the defaults are filled in. They throw only when bit 1 or bit
            // 8 is clear and the caller passed null for that argument.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragId, "fromFragId");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sourceName, "source");
            return new ActionToSongsFragment(fragId, args, itemId, sourceName, album, imageUrl, mode, playlistId, name, playlistBundle);
        }

        /** actionToSongsFragment under the name the playlist rows call. */
        public static androidx.navigation.NavDirections newAction(Companion companion, String fromFragId, String[] argList, String id, String source, String albumName, String albumImageUrl, AddModeBundle addMode, String userPlaylistId, String playlistName, UserPlaylistBundle userPlaylistBundle, int mask) {
            return actionToSongsFragment(companion, fromFragId, argList, id, source, albumName, albumImageUrl, addMode, userPlaylistId, playlistName, userPlaylistBundle, mask);
        }

    }

    /**
     * Fields are final and set once in the constructor, so an instance does not change after
     * navigation reads it.
     */
    public static final class ActionToSongsFragment implements androidx.navigation.NavDirections {
        public final String fromFragId;
        public final String[] argList;
        public final String id;
        public final String source;
        public final String albumName;
        public final String albumImageUrl;
        public final AddModeBundle addMode;
        public final String userPlaylistId;

        public final String playlistName;
        public final UserPlaylistBundle userPlaylistBundle;

        /**
         * Uses the same defaults that actionToSongsFragment applies for a fully set mask.
         */
        public ActionToSongsFragment() {
            this("playlists", null, null, "local", null, null, null, null, null, null);
        }

        /**
         * fromFragId and source must be non-null; the other eight arguments may be null.
         */
        public ActionToSongsFragment(String fromFragId, String[] argList, String id, String source, String albumName, String albumImageUrl, AddModeBundle addMode, String userPlaylistId, String playlistName, UserPlaylistBundle userPlaylistBundle) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fromFragId, "fromFragId");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(source, "source");
            this.fromFragId = fromFragId;
            this.argList = argList;
            this.id = id;
            this.source = source;
            this.albumName = albumName;
            this.albumImageUrl = albumImageUrl;
            this.addMode = addMode;
            this.userPlaylistId = userPlaylistId;
            this.playlistName = playlistName;
            this.userPlaylistBundle = userPlaylistBundle;
        }

        @Override
        public Bundle getArguments() {
            // Every key is written, even with a null value. A reader that checks containsKey
            // therefore sees the key as present and gets null, not its own default.
            Bundle bundle = new Bundle();
            bundle.putString("fromFragId", this.fromFragId);
            bundle.putStringArray("argList", this.argList);
            bundle.putString("id", this.id);
            bundle.putString("source", this.source);
            bundle.putString("albumName", this.albumName);
            bundle.putString("albumImageUrl", this.albumImageUrl);
            // The choice depends on the class, not the value. When AddModeBundle is neither
            // Parcelable nor Serializable, the addMode key is left out of the bundle entirely.
            if (Parcelable.class.isAssignableFrom(AddModeBundle.class)) {
                bundle.putParcelable("addMode", this.addMode);
            } else if (Serializable.class.isAssignableFrom(AddModeBundle.class)) {
                // Casting through Object lets this compile whatever AddModeBundle's declared
                // supertypes are.
                bundle.putSerializable("addMode", (Serializable) (Object) this.addMode);
            }

            bundle.putString("userPlaylistId", this.userPlaylistId);
            bundle.putString("playlistName", this.playlistName);
            // The same class-based choice as for addMode, applied to userPlaylistBundle.
            if (Parcelable.class.isAssignableFrom(UserPlaylistBundle.class)) {
                bundle.putParcelable("userPlaylistBundle", this.userPlaylistBundle);
            } else if (Serializable.class.isAssignableFrom(UserPlaylistBundle.class)) {
                bundle.putSerializable("userPlaylistBundle", (Serializable) (Object) this.userPlaylistBundle);
            }

            return bundle;
        }

        @Override
        public int getActionId() {
            // The resource id of the navigation graph action this direction fires.
            return R.id.action_playlistsFragment_to_songsFragment2;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof ActionToSongsFragment) {
                    ActionToSongsFragment action = (ActionToSongsFragment) other;
                    // argList is compared with the array's equals, which is identity; every other
                    // field is compared by value.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.fromFragId, action.fromFragId) && kotlin.jvm.internal.Intrinsics.areEqual(this.argList, action.argList) && kotlin.jvm.internal.Intrinsics.areEqual(this.id, action.id) && kotlin.jvm.internal.Intrinsics.areEqual(this.source, action.source) && kotlin.jvm.internal.Intrinsics.areEqual(this.albumName, action.albumName) && kotlin.jvm.internal.Intrinsics.areEqual(this.albumImageUrl, action.albumImageUrl) && kotlin.jvm.internal.Intrinsics.areEqual(this.addMode, action.addMode) && kotlin.jvm.internal.Intrinsics.areEqual(this.userPlaylistId, action.userPlaylistId) && kotlin.jvm.internal.Intrinsics.areEqual(this.playlistName, action.playlistName) && kotlin.jvm.internal.Intrinsics.areEqual(this.userPlaylistBundle, action.userPlaylistBundle)) {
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
            String text = this.fromFragId;
            int lastHash = 0;
            int fieldHash;
            if (text != null) {
                fieldHash = text.hashCode();
            } else {
                fieldHash = 0;
            }

            // The same 31-multiplier chain as in the argument classes, run over the ten fields in
            // declaration order with int wraparound. userPlaylistBundle is added last without a
            // multiply.
            int result = (int) (((long) 31 * (long) fieldHash));
            String[] args = this.argList;
            if (args != null) {
                fieldHash = Arrays.hashCode(args);
            } else {
                fieldHash = 0;
            }

            result = (int) (((long) (result + fieldHash)) * 31L);
            text = this.id;
            if (text != null) {
                fieldHash = text.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (int) (((long) (result + fieldHash)) * 31L);
            text = this.source;
            if (text != null) {
                fieldHash = text.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (int) (((long) (result + fieldHash)) * 31L);
            text = this.albumName;
            if (text != null) {
                fieldHash = text.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (int) (((long) (result + fieldHash)) * 31L);
            text = this.albumImageUrl;
            if (text != null) {
                fieldHash = text.hashCode();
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
                fieldHash = text.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (int) (((long) (result + fieldHash)) * 31L);
            text = this.playlistName;
            if (text != null) {
                fieldHash = text.hashCode();
            } else {
                fieldHash = 0;
            }

            result = (int) (((long) (result + fieldHash)) * 31L);
            UserPlaylistBundle playlistBundle = this.userPlaylistBundle;
            if (playlistBundle != null) {
                lastHash = playlistBundle.hashCode();
            }

            return result + lastHash;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            // The label printed here is ActionPlaylistsFragmentToSongsFragment2, not the class
            // name, so logs show that name.
            builder.append("ActionPlaylistsFragmentToSongsFragment2(fromFragId=");
            builder.append(this.fromFragId);
            builder.append(", argList=");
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
            builder.append(", userPlaylistId=");
            builder.append(this.userPlaylistId);
            builder.append(", playlistName=");
            builder.append(this.playlistName);
            builder.append(", userPlaylistBundle=");
            builder.append(this.userPlaylistBundle);
            builder.append(")");
            return builder.toString();
        }
    }
}
