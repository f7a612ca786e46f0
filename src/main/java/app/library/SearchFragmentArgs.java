/*
 * Holds the search screen's navigation arguments: the calling fragment id, plus an optional query,
 * add-mode bundle and user playlist id. fromBundle reads each value from a Bundle and falls back
 * to defaults: "iris_library" for fromFragId and null for the rest. The no-argument constructor
 * gives the same defaults. equals, hashCode and toString compare, hash and print all four fields.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import app.outline.NavArgsHelper;

import com.drareria.consumer.ui.AddModeBundle;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SearchFragmentArgs implements androidx.navigation.NavArgs {

    public final String fromFragId;
    public final String queryArg;
    public final AddModeBundle addMode;
    public final String userPlaylistId;

    public SearchFragmentArgs() {
        this.fromFragId = "iris_library";
        this.queryArg = null;
        this.addMode = null;
        this.userPlaylistId = null;
    }

    public static final SearchFragmentArgs fromBundle(Bundle bundle) {
        AddModeBundle addModeBundle;
        String fromFragId = "iris_library";
        // Here fromFragId is optional. When the key is absent, the "iris_library" default set
        // above stays in place.
        if (NavArgsHelper.hasArgument(bundle, "bundle", SearchFragmentArgs.class, "fromFragId")) {
            fromFragId = bundle.getString("fromFragId");
        }
        // The Bundle key is spelled QueryArg with a capital Q, which differs from the field name.
        // A receiver reading queryArg would find nothing.
        String queryArg = bundle.containsKey("QueryArg") ? bundle.getString("QueryArg") : null;
        if (bundle.containsKey("addMode")) {
            // Same rule as the other args classes: the declared type must be Parcelable or
            // Serializable. The stored value is cast, so a value of another type throws
            // ClassCastException.
            if (!Parcelable.class.isAssignableFrom(AddModeBundle.class) && !Serializable.class.isAssignableFrom(AddModeBundle.class)) {
                throw new UnsupportedOperationException(NavArgsHelper.unsupportedTypeMessage(AddModeBundle.class, new StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."));
            }
            addModeBundle = (AddModeBundle) bundle.get("addMode");
        } else {
            addModeBundle = null;
        }
        return new SearchFragmentArgs(fromFragId, queryArg, addModeBundle,
                bundle.containsKey("userPlaylistId") ? bundle.getString("userPlaylistId") : null);
    }

    /**
     * No argument is null-checked here, so every field, fromFragId included, may end up null.
     */
    public SearchFragmentArgs(String fromFragId, String queryArg, AddModeBundle addModeBundle, String userPlaylistId) {
        this.fromFragId = fromFragId;
        this.queryArg = queryArg;
        this.addMode = addModeBundle;
        this.userPlaylistId = userPlaylistId;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SearchFragmentArgs) {
                SearchFragmentArgs other = (SearchFragmentArgs) obj;
                if (Intrinsics.areEqual(this.fromFragId, other.fromFragId) && Intrinsics.areEqual(this.queryArg, other.queryArg)
                        && Intrinsics.areEqual(this.addMode, other.addMode) && Intrinsics.areEqual(this.userPlaylistId, other.userPlaylistId)) {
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
        // Fields fold in declaration order as h = h*31 + field hash, with nulls as 0. With hashes
        // f, q, a and u the result is ((f*31 + q)*31 + a)*31 + u.
        int fromFragIdHash = (fromFragId != null ? fromFragId.hashCode() : 0) * 31;
        String queryArg = this.queryArg;
        int queryArgHash = (fromFragIdHash + (queryArg != null ? queryArg.hashCode() : 0)) * 31;
        AddModeBundle addModeBundle = this.addMode;
        int addModeHash = (queryArgHash + (addModeBundle != null ? addModeBundle.hashCode() : 0)) * 31;
        String userPlaylistId = this.userPlaylistId;
        if (userPlaylistId != null) {
            userPlaylistIdHash = userPlaylistId.hashCode();
        }
        return addModeHash + userPlaylistIdHash;
    }

    public String toString() {
        StringBuilder builder = NavArgsHelper.newBuilder("SearchFragmentArgs(fromFragId=");
        builder.append(this.fromFragId);
        builder.append(", QueryArg=");
        builder.append(this.queryArg);
        builder.append(", addMode=");
        builder.append(this.addMode);
        builder.append(", userPlaylistId=");
        return NavArgsHelper.finish(builder, this.userPlaylistId, ")");
    }
}
