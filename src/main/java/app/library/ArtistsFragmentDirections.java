/*
 * Builds the navigation action from the artists screen to the songs screen. Callers use the
 * Companion's default-argument helper, which fills omitted values from a bit mask and builds an
 * ActionArtistsFragmentToSongsFragment. The navigation library then reads getActionId and
 * getArguments from that action. Each argument becomes a Bundle entry under its own field name, so
 * the songs screen must read the same keys.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.drareria.consumer.R;
import com.drareria.consumer.ui.AddModeBundle;
import com.drareria.consumer.ui.UserPlaylistBundle;

import java.io.Serializable;
import java.util.Arrays;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ArtistsFragmentDirections {
    /**
     * Single shared Companion instance that holds the default-argument helper.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Each set bit in mask replaces the matching argument with its default before the action
         * is built. For example, mask 9 (bits 1 and 8) gives fromFragId "artists" and source
         * "local", and the other arguments stay as passed. Only bits 1, 2, 4, 8, 0x40 and 0x80 are
         * read.
         */
        public static NavDirections actionArtistsFragmentToSongsFragment$default(Companion companion, String fromFragId,
                                                                                 String[] argList, String id, String source,
                                                                                 String albumName, String albumImageUrl,
                                                                                 AddModeBundle addMode, UserPlaylistBundle userPlaylistBundle,
                                                                                 String userPlaylistId, String playlistName, int mask) {
            if ((mask & 1) != 0) {
                fromFragId = "artists";
            }
            if ((mask & 2) != 0) {
                argList = null;
            }
            if ((mask & 4) != 0) {
                id = null;
            }
            if ((mask & 8) != 0) {
                source = "local";
            }
            if ((mask & 0x40) != 0) {
                addMode = null;
            }
            if ((mask & 0x80) != 0) {
                userPlaylistBundle = null;
            }
            // A null fromFragId that survives the defaults throws here, before any action is
            // built.
            Intrinsics.checkNotNullParameter(fromFragId, "fromFragId");
            // albumName, albumImageUrl, userPlaylistId and playlistName always take their null defaults
            return new ActionArtistsFragmentToSongsFragment(fromFragId, argList, id, source, null, null,
                    addMode, userPlaylistBundle, null, null);
        }
    }

    /**
     * Immutable value holding every argument of the move to the songs screen, with value equality
     * so that two identical navigations compare equal.
     */
    public static final class ActionArtistsFragmentToSongsFragment implements NavDirections {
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
         * The no-argument form uses the same defaults as the mask helper: fromFragId "artists",
         * source "local" and every other field null.
         */
        public ActionArtistsFragmentToSongsFragment() {
            this("artists", null, null, "local", null, null, null, null, null, null);
        }

        /**
         * No argument is checked here, so null values are stored and later written to the Bundle
         * as null.
         */
        public ActionArtistsFragmentToSongsFragment(String fromFragId, String[] argList, String id,
                                                    String source, String albumName, String albumImageUrl,
                                                    AddModeBundle addMode, UserPlaylistBundle userPlaylistBundle,
                                                    String userPlaylistId, String playlistName) {
            this.fromFragId = fromFragId;
            this.argList = argList;
            this.id = id;
            this.source = source;
            this.albumName = albumName;
            this.albumImageUrl = albumImageUrl;
            this.addMode = addMode;
            this.userPlaylistBundle = userPlaylistBundle;
            this.userPlaylistId = userPlaylistId;
            this.playlistName = playlistName;
        }

        @Override
        public int getActionId() {
            return R.id.action_artistsFragment_to_songsFragment;
        }

        @Override
        public Bundle getArguments() {
            // A new Bundle is filled on each call, so changes to a returned Bundle do not affect
            // the action.
            Bundle result = new Bundle();
            result.putString("fromFragId", fromFragId);
            result.putStringArray("argList", argList);
            result.putString("id", id);
            result.putString("source", source);
            result.putString("albumName", albumName);
            result.putString("albumImageUrl", albumImageUrl);

            // The class test decides whether addMode is written as a Parcelable or a Serializable.
            // The result is the same on every call, and if the type were neither, the addMode key
            // would be left out.
            if (Parcelable.class.isAssignableFrom(AddModeBundle.class)) {
                result.putParcelable("addMode", (Parcelable) addMode);
            } else if (Serializable.class.isAssignableFrom(AddModeBundle.class)) {
                result.putSerializable("addMode", (Serializable) (Object) addMode);
            }

            // The same Parcelable-then-Serializable choice is made for userPlaylistBundle under
            // its own key.
            if (Parcelable.class.isAssignableFrom(UserPlaylistBundle.class)) {
                result.putParcelable("userPlaylistBundle", (Parcelable) userPlaylistBundle);
            } else if (Serializable.class.isAssignableFrom(UserPlaylistBundle.class)) {
                result.putSerializable("userPlaylistBundle", (Serializable) (Object) userPlaylistBundle);
            }

            result.putString("userPlaylistId", userPlaylistId);
            result.putString("playlistName", playlistName);
            return result;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            // All ten fields must match, each compared with equals and null matching only null.
            if (other != null && other instanceof ActionArtistsFragmentToSongsFragment) {
                ActionArtistsFragmentToSongsFragment that = (ActionArtistsFragmentToSongsFragment) other;
                return Intrinsics.areEqual(fromFragId, that.fromFragId) && Intrinsics.areEqual(argList, that.argList)
                        && Intrinsics.areEqual(id, that.id) && Intrinsics.areEqual(source, that.source)
                        && Intrinsics.areEqual(albumName, that.albumName) && Intrinsics.areEqual(albumImageUrl,
                        that.albumImageUrl) && Intrinsics.areEqual(addMode, that.addMode)
                        && Intrinsics.areEqual(userPlaylistBundle, that.userPlaylistBundle)
                        && Intrinsics.areEqual(userPlaylistId, that.userPlaylistId) && Intrinsics.areEqual(playlistName,
                        that.playlistName);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // The hash starts from fromFragId and multiplies by 31 before adding each next field's
            // hash, with null counting as 0. If every field is null the result is 0, and if only
            // playlistName is set the result is just playlistName.hashCode(), because it is added
            // last. argList contributes its element-wise Arrays.hashCode.
            return ((((((((((
                    fromFragId != null ? fromFragId.hashCode() : 0) * 31)
                    + (argList != null ? Arrays.hashCode(argList) : 0)) * 31
                    + (id != null ? id.hashCode() : 0)) * 31
                    + (source != null ? source.hashCode() : 0)) * 31
                    + (albumName != null ? albumName.hashCode() : 0)) * 31
                    + (albumImageUrl != null ? albumImageUrl.hashCode() : 0)) * 31
                    + (addMode != null ? addMode.hashCode() : 0)) * 31
                    + (userPlaylistBundle != null ? userPlaylistBundle.hashCode() : 0)) * 31
                    + (userPlaylistId != null ? userPlaylistId.hashCode() : 0)) * 31
                    + (playlistName != null ? playlistName.hashCode() : 0);
        }

        @Override
        public String toString() {
            // argList goes through Arrays.toString so its contents are shown, for example "[a,
            // b]", rather than an array identity.
            return "ActionArtistsFragmentToSongsFragment(fromFragId=" + fromFragId + ", argList="
                    + Arrays.toString(argList)
                    + ", id=" + id + ", source=" + source + ", albumName=" + albumName + ", albumImageUrl="
                    + albumImageUrl + ", addMode=" + addMode + ", userPlaylistBundle=" + userPlaylistBundle
                    + ", userPlaylistId=" + userPlaylistId + ", playlistName=" + playlistName + ")";
        }
    }
}
