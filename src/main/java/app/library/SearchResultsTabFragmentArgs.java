/*
 * Holds the navigation arguments of the search results tab and rebuilds them from a Bundle. Every
 * field is optional in the bundle: a missing fromFragId becomes "search" and a missing source
 * becomes "local", while addMode and userPlaylistId stay null. equals, hashCode and toString cover
 * all four fields.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import com.drareria.consumer.ui.AddModeBundle;

import java.io.Serializable;

public final class SearchResultsTabFragmentArgs implements androidx.navigation.NavArgs {
    public final String fromFragId;
    public final String source;
    public final AddModeBundle addMode;
    public final String userPlaylistId;

    public SearchResultsTabFragmentArgs(String fromFragId, String source, AddModeBundle addMode, String userPlaylistId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fromFragId, "fromFragId");
        this.fromFragId = fromFragId;
        this.source = source;
        this.addMode = addMode;
        this.userPlaylistId = userPlaylistId;
    }

    /**
     * Builds the all-defaults instance, the same result fromBundle gives for an empty bundle.
     */
    public SearchResultsTabFragmentArgs() {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("search", "fromFragId");
        this.fromFragId = "search";
        this.source = "local";
        this.addMode = null;
        this.userPlaylistId = null;
    }

    /**
     * fromFragId throws only when its key is present with a null value. For source, a present key
     * with a null value yields null rather than "local".
     */
    public static final SearchResultsTabFragmentArgs fromBundle(Bundle bundle) {
        String fromFragId;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Lets the bundle unparcel an AddModeBundle with this app's classes.
        bundle.setClassLoader(SearchResultsTabFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("fromFragId")) {
            fromFragId = bundle.getString("fromFragId");
            if (fromFragId == null) {
                throw new IllegalArgumentException("Argument \"fromFragId\" is marked as non-null but was passed a null value.");
            }
        } else {
            fromFragId = "search";
        }
        String source = bundle.containsKey("source") ? bundle.getString("source") : "local";
        AddModeBundle addMode;
        if (bundle.containsKey("addMode")) {
            // Checked on the class before the value is read: this throws when AddModeBundle can be
            // neither parcelled nor serialized.
            if (!Parcelable.class.isAssignableFrom(AddModeBundle.class) && !Serializable.class.isAssignableFrom(AddModeBundle.class)) {
                throw new UnsupportedOperationException(AddModeBundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // The cast throws ClassCastException if another type is stored under "addMode".
            addMode = (AddModeBundle) bundle.get("addMode");
        } else {
            addMode = null;
        }
        String userPlaylistId = bundle.containsKey("userPlaylistId") ? bundle.getString("userPlaylistId") : null;
        return new SearchResultsTabFragmentArgs(fromFragId, source, addMode, userPlaylistId);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SearchResultsTabFragmentArgs) {
                SearchResultsTabFragmentArgs args = (SearchResultsTabFragmentArgs) other;
                // All four fields are compared by value with null-safe equals.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.fromFragId, args.fromFragId) && kotlin.jvm.internal.Intrinsics.areEqual(this.source, args.source) && kotlin.jvm.internal.Intrinsics.areEqual(this.addMode, args.addMode) && kotlin.jvm.internal.Intrinsics.areEqual(this.userPlaylistId, args.userPlaylistId)) {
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

        // Field hashes h1 to h4 combine as ((31*h1 + h2)*31 + h3)*31 + h4, wrapping on int
        // overflow. With 1, 2, 3, 4 this gives 31, 1023, 31806 and then 31810.
        int result = (int)((long)31 * fieldHash);
        text = this.source;
        AddModeBundle mode;
        if (text != null) {
            fieldHash = text.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (int)((long)(result + fieldHash) * 31L);
        mode = this.addMode;
        // A null addMode or source contributes 0 to the chain.
        if (mode != null) {
            fieldHash = mode.hashCode();
        } else {
            fieldHash = 0;
        }

        result = (int)((long)(result + fieldHash) * 31L);
        text = this.userPlaylistId;
        if (text != null) {
            lastHash = text.hashCode();
        }

        return result + lastHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SearchResultsTabFragmentArgs(fromFragId=");
        builder.append(this.fromFragId);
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
