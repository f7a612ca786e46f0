/*
 * Navigation arguments for the search results screen: four fields whose defaults are "search",
 * "local", null and null. fromBundle reads them from a Bundle and applies the defaults for absent
 * keys. equals, hashCode and toString are built from all four fields, so two args holding the same
 * values are interchangeable.
 */
package app.library;

import android.os.Bundle;
import android.os.Parcelable;

import com.drareria.consumer.ui.AddModeBundle;

import java.io.Serializable;
import java.util.Objects;

public final class SearchResultsFragmentArgs implements androidx.navigation.NavArgs {

    public SearchResultsFragmentArgs() {
        this.fromFragId = "search";
        this.source = "local";
        this.addMode = null;
        this.userPlaylistId = null;
    }

    public static final SearchResultsFragmentArgs fromBundle(Bundle bundle) {
        boolean flag;
        String text;
        String str;
        // Set so the Bundle can unmarshal the AddModeBundle value with this app's classes.
        bundle.setClassLoader(SearchResultsFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("fromFragId")) {
            text = "search";
        } else {
            String elem = bundle.getString("fromFragId");
            // A key that is present with a null value is an error, unlike an absent key, which
            // falls back to "search".
            if (elem == null) {
                throw new IllegalArgumentException("Argument \"fromFragId\" is marked as non-null but was passed a null value.");
            }
            text = elem;
        }

        if (!bundle.containsKey("source")) {
            str = "local";
        } else {
            // There is no null check here, so a present "source" key can yield null even though
            // the default is "local".
            str = bundle.getString("source");
        }
        AddModeBundle addModeBundle = null;
        if (bundle.containsKey("addMode")) {
            // Checks the declared type, not the stored value, so this throws
            // UnsupportedOperationException only if AddModeBundle implements neither interface.
            flag = Parcelable.class.isAssignableFrom(AddModeBundle.class);
            if (!flag && !Serializable.class.isAssignableFrom(AddModeBundle.class)) {
                throw new UnsupportedOperationException(AddModeBundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // bundle.get returns whatever is stored, so a value of another type fails at this cast
            // with ClassCastException.
            addModeBundle = (AddModeBundle) bundle.get("addMode");
        }
        String elem3 = null;
        if (bundle.containsKey("userPlaylistId")) {
            elem3 = bundle.getString("userPlaylistId");
        }

        return new SearchResultsFragmentArgs(text, str, addModeBundle, elem3);
    }

    public SearchResultsFragmentArgs(String fromFragId, String source, AddModeBundle addMode, String userPlaylistId) {
        super();
        this.fromFragId = fromFragId;
        this.source = source;
        this.addMode = addMode;
        this.userPlaylistId = userPlaylistId;
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once. Otherwise the other object must be this type and match
        // all four fields, nulls included.
        if (this != other) {
            if (other instanceof SearchResultsFragmentArgs) {
                SearchResultsFragmentArgs fragmentArgs = (SearchResultsFragmentArgs) other;
                if (!Objects.equals(fromFragId, fragmentArgs.fromFragId) || !Objects.equals(source, fragmentArgs.source) || !Objects.equals(addMode, fragmentArgs.addMode) || !Objects.equals(userPlaylistId, fragmentArgs.userPlaylistId)) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        String fragId = this.fromFragId;
        int fragHash = fragId != null ? fragId.hashCode() : 0;
        // Each field hash is added and then multiplied by 31, with null counting as 0. Example:
        // fromFragId "a" (97) with the rest null gives 97*31*31*31 = 2889727. Int overflow wraps
        // silently.
        int mulValue = (fragHash * 31);
        String value = this.source;
        int sourceHash = value != null ? value.hashCode() : 0;
        mulValue = ((mulValue + sourceHash) * 31);
        AddModeBundle addModeBundle = this.addMode;
        int addModeHash = addModeBundle != null ? addModeBundle.hashCode() : 0;
        mulValue = ((mulValue + addModeHash) * 31);
        value = this.userPlaylistId;
        return mulValue + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SearchResultsIrisTabFragmentArgs(fromFragId=");
        sb.append(this.fromFragId);
        sb.append(", source=");
        sb.append(this.source);
        sb.append(", addMode=");
        sb.append(this.addMode);
        sb.append(", userPlaylistId=");
        sb.append(this.userPlaylistId);
        sb.append(")");
        return sb.toString();
    }

    public final String fromFragId;
    public final String source;
    public final AddModeBundle addMode;
    public final String userPlaylistId;
}
