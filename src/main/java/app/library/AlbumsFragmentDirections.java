/*
 * Describes the navigation step from the albums screen to the songs screen and the ten arguments
 * it carries. A caller builds an ActionAlbumsFragmentToSongsFragment either with the no-argument
 * constructor or through the Companion's actionToSongs$default, which first swaps in defaults
 * chosen by a bitmask. As a NavDirections, the object supplies an action id from getActionId and a
 * Bundle keyed by field name from getArguments. equals, hashCode and toString all cover the same
 * ten fields in the same order.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import app.util.Helpers;

import com.drareria.consumer.R;
import com.drareria.consumer.ui.AddModeBundle;
import com.drareria.consumer.ui.UserPlaylistBundle;

import java.io.Serializable;
import java.util.Arrays;

public final class AlbumsFragmentDirections {
    /**
     * Single shared Companion; its constructor ignores the marker argument, so null is passed
     * here.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker fVar) {
        }

        // Each set bit of i selects the default value of the matching argument.
        public static androidx.navigation.NavDirections actionToSongs$default(Companion companion, String str, String[] strArr, String str2, String str3, String str4, String str5, AddModeBundle addModeBundle, UserPlaylistBundle userPlaylistBundle, String str6, String str7, int i) {
            // Example: i = 9 sets bits 1 and 8, so fromFragId becomes "albums" and source "local"
            // while the other eight arguments are kept as passed.
            if ((i & 1) != 0) {
                str = "albums";
            }
            // The remaining bits follow the parameter order: 2 argList, 4 id, 8 source, 16
            // albumName, 32 albumImageUrl, 64 addMode, 128 userPlaylistBundle, 256 userPlaylistId
            // and 512 playlistName, and only source has a non-null default. With i = 1023 every
            // argument takes its default, which gives the same values as the no-argument
            // constructor.
            String[] strArr2 = (i & 2) != 0 ? null : strArr;
            String str9 = (i & 4) != 0 ? null : str2;
            String str10 = (i & 8) != 0 ? "local" : str3;
            String str11 = (i & 16) != 0 ? null : str4;
            String str12 = (i & 32) != 0 ? null : str5;
            AddModeBundle addModeBundle2 = (i & 64) != 0 ? null : addModeBundle;
            UserPlaylistBundle userPlaylistBundle2 = (i & 128) != 0 ? null : userPlaylistBundle;
            String str13 = (i & 256) != 0 ? null : str6;
            String str14 = (i & 512) != 0 ? null : str7;
            // This check runs after defaulting, so a null fromFragId throws only when bit 1 is
            // clear. When bit 1 is set, the passed value is never looked at.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "fromFragId");
            return new ActionAlbumsFragmentToSongsFragment(str, strArr2, str9, str10, str11, str12, addModeBundle2, userPlaylistBundle2, str13, str14);
        }
    }

    public AlbumsFragmentDirections() {
    }

    public static final class ActionAlbumsFragmentToSongsFragment implements androidx.navigation.NavDirections {
        /**
         * The fields hold the arguments exactly as given, and nothing is copied, so the argList
         * array stays shared with whoever passed it.
         */
        public final String[] argList;
        public final AddModeBundle addMode;
        public final String albumImageUrl;
        public final String albumName;
        public final String fromFragId;
        public final String id;
        public final String playlistName;
        public final String source;
        public final UserPlaylistBundle userPlaylistBundle;
        public final String userPlaylistId;

        public ActionAlbumsFragmentToSongsFragment() {
            this("albums", null, null, "local", null, null, null, null, null, null);
        }

        public ActionAlbumsFragmentToSongsFragment(String str, String[] strArr, String str2, String str3, String str4, String str5, AddModeBundle addModeBundle, UserPlaylistBundle userPlaylistBundle2, String str6, String str7) {
            // fromFragId is the only argument that may not be null; every other argument is stored
            // even when null.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "fromFragId");
            this.fromFragId = str;
            this.argList = strArr;
            this.id = str2;
            this.source = str3;
            this.albumName = str4;
            this.albumImageUrl = str5;
            this.addMode = addModeBundle;
            this.userPlaylistBundle = userPlaylistBundle2;
            this.userPlaylistId = str6;
            this.playlistName = str7;
        }

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            // Resource id of the action this object navigates with.
            return R.id.action_albumsFragment_to_songsFragment;
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            // Every key is written even when its value is null. A reader that falls back to a
            // default only on a missing key, as ArtistsFragmentArgs.fromBundle does for source,
            // therefore gets null rather than its default.
            Bundle bundle = new Bundle();
            bundle.putString("fromFragId", this.fromFragId);
            bundle.putStringArray("argList", this.argList);
            bundle.putString("id", this.id);
            bundle.putString("source", this.source);
            bundle.putString("albumName", this.albumName);
            bundle.putString("albumImageUrl", this.albumImageUrl);
            // The class tests look at the declared type, so the same put method runs on every
            // call. If AddModeBundle were neither Parcelable nor Serializable, the addMode key
            // would be left out of the Bundle entirely.
            if (Parcelable.class.isAssignableFrom(AddModeBundle.class)) {
                bundle.putParcelable("addMode", (Parcelable) this.addMode);
            } else if (Serializable.class.isAssignableFrom(AddModeBundle.class)) {
                bundle.putSerializable("addMode", (Serializable) (Object) this.addMode);
            }
            // The same choice is made for userPlaylistBundle, independently of addMode.
            if (Parcelable.class.isAssignableFrom(UserPlaylistBundle.class)) {
                bundle.putParcelable("userPlaylistBundle", (Parcelable) this.userPlaylistBundle);
            } else if (Serializable.class.isAssignableFrom(UserPlaylistBundle.class)) {
                bundle.putSerializable("userPlaylistBundle", (Serializable) (Object) this.userPlaylistBundle);
            }
            bundle.putString("userPlaylistId", this.userPlaylistId);
            bundle.putString("playlistName", this.playlistName);
            return bundle;
        }

        public boolean equals(Object obj) {
            // Identity returns true at once. Otherwise the other object must be of this class and
            // all ten fields must match through Intrinsics.areEqual, which treats two nulls as
            // equal.
            if (this != obj) {
                if (obj instanceof ActionAlbumsFragmentToSongsFragment) {
                    ActionAlbumsFragmentToSongsFragment actionAlbumsFragmentToSongsFragment = (ActionAlbumsFragmentToSongsFragment) obj;
                    // For argList, areEqual falls back to the array's own equals, which compares
                    // identity. Two distinct arrays holding the same strings are therefore unequal
                    // here, even though hashCode, which uses Arrays.hashCode, gives them the same
                    // value.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.fromFragId, actionAlbumsFragmentToSongsFragment.fromFragId) && kotlin.jvm.internal.Intrinsics.areEqual(this.argList, actionAlbumsFragmentToSongsFragment.argList) && kotlin.jvm.internal.Intrinsics.areEqual(this.id, actionAlbumsFragmentToSongsFragment.id) && kotlin.jvm.internal.Intrinsics.areEqual(this.source, actionAlbumsFragmentToSongsFragment.source) && kotlin.jvm.internal.Intrinsics.areEqual(this.albumName, actionAlbumsFragmentToSongsFragment.albumName) && kotlin.jvm.internal.Intrinsics.areEqual(this.albumImageUrl, actionAlbumsFragmentToSongsFragment.albumImageUrl) && kotlin.jvm.internal.Intrinsics.areEqual(this.addMode, actionAlbumsFragmentToSongsFragment.addMode) && kotlin.jvm.internal.Intrinsics.areEqual(this.userPlaylistBundle, actionAlbumsFragmentToSongsFragment.userPlaylistBundle) && kotlin.jvm.internal.Intrinsics.areEqual(this.userPlaylistId, actionAlbumsFragmentToSongsFragment.userPlaylistId) && kotlin.jvm.internal.Intrinsics.areEqual(this.playlistName, actionAlbumsFragmentToSongsFragment.playlistName)) {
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
            // This is a 31-multiplier chain in field order, with 0 standing in for null. With only
            // fromFragId set to "a" (hash 97) and nine null fields, the result is 97 × 31^9,
            // wrapped to int.
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String[] strArr = this.argList;
            int hashCode1 = (hashCode + (strArr != null ? Arrays.hashCode(strArr) : 0)) * 31;
            String idValue = this.id;
            int hashCode2 = (hashCode1 + (idValue != null ? idValue.hashCode() : 0)) * 31;
            String str2 = this.source;
            int hashCode2b = (hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31;
            String albumNameValue = this.albumName;
            int hashCode3 = (hashCode2b + (albumNameValue != null ? albumNameValue.hashCode() : 0)) * 31;
            String str3 = this.albumImageUrl;
            int hashCode4 = (hashCode3 + (str3 != null ? str3.hashCode() : 0)) * 31;
            AddModeBundle addModeBundle = this.addMode;
            int hashCode5 = (hashCode4 + (addModeBundle != null ? addModeBundle.hashCode() : 0)) * 31;
            UserPlaylistBundle userPlaylistBundle2 = this.userPlaylistBundle;
            int hashCode6 = (hashCode5 + (userPlaylistBundle2 != null ? userPlaylistBundle2.hashCode() : 0)) * 31;
            String str4 = this.userPlaylistId;
            int hashCode7 = (hashCode6 + (str4 != null ? str4.hashCode() : 0)) * 31;
            String str5 = this.playlistName;
            if (str5 != null) {
                i = str5.hashCode();
            }
            return hashCode7 + i;
        }

        public String toString() {
            // Labels are appended in field order. Arrays.toString renders argList's strings, or
            // "null" for a null array, where appending the array itself would print only its
            // identity. The last value and the closing parenthesis are handed to
            // Helpers.appendAndBuild.
            StringBuilder builder = Helpers.newBuilder("ActionAlbumsFragmentToSongsFragment(fromFragId=");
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
            builder.append(", userPlaylistBundle=");
            builder.append(this.userPlaylistBundle);
            builder.append(", userPlaylistId=");
            builder.append(this.userPlaylistId);
            builder.append(", playlistName=");
            return Helpers.appendAndBuild(builder, this.playlistName, ")");
        }
    }
}
