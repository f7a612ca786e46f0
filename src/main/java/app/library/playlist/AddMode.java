/*
 * Describes a section used when adding to a playlist, built from a callback, the target playlist
 * id and a row limit. The limit goes to LimitedSection and is also kept in limit2, which getLimit
 * returns. equals, hashCode and toString cover all three fields, so two instances with equal
 * fields behave as the same value.
 */
package app.library.playlist;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AddMode extends LimitedSection {
    public final Function0<Unit> callback;
    public final int playlistId;
    public final int limit2;

    public AddMode(Function0<Unit> callback, int playlistId, int limit) {
        super(limit, null);
        this.callback = callback;
        this.playlistId = playlistId;
        this.limit2 = limit;
    }

    @Override
    public int getLimit() {
        return this.limit2;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof AddMode) {
                AddMode x = (AddMode) object;
                // Null-safe comparison: two null callbacks count as equal, and non-null ones use
                // the callback's own equals.
                if (java.util.Objects.equals(this.callback, x.callback)) {
                    if (this.playlistId == x.playlistId) {
                        if (this.limit2 == x.limit2) {
                            return true;
                        }
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Function0<Unit> callback = this.callback;
        int result = (callback != null ? callback.hashCode() : 0) * 31;
        // Uses the usual 31-multiplier fold; e.g. a null callback, playlistId 5 and limit 10 give
        // (0 + 5) * 31 + 10 = 165.
        return ((result + Integer.hashCode(this.playlistId)) * 31) + Integer.hashCode(this.limit2);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("AddMode(callback=");
        stringBuilder.append(this.callback);
        stringBuilder.append(", playlistId=");
        stringBuilder.append(this.playlistId);
        stringBuilder.append(", limit=");
        stringBuilder.append(this.limit2);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
