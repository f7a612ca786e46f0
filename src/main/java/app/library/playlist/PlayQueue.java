/*
 * Describes the play queue section with a callback and a row limit that getLimit reports. The
 * constructor follows a defaults-mask convention, so a set bit can override the limit argument.
 * equals, hashCode and toString depend on the callback and the resolved limit.
 */
package app.library.playlist;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PlayQueue extends LimitedSection {
    public final Function0<Unit> callback;
    public final int limit3;

    // Bit 2 of defaultsMask means the limit was left at its default of 0
    public PlayQueue(Function0 callback, int limit, int defaultsMask) {
        // The superclass and limit3 get the same resolved value; e.g. limit 20 with mask 2 yields
        // 0, while limit 20 with mask 0 yields 20.
        super((defaultsMask & 2) != 0 ? 0 : limit, null);
        this.callback = callback;
        this.limit3 = (defaultsMask & 2) != 0 ? 0 : limit;
    }

    @Override
    public int getLimit() {
        return this.limit3;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof PlayQueue) {
                PlayQueue x = (PlayQueue) o;
                if (java.util.Objects.equals(this.callback, x.callback))
                    if (this.getLimit() == x.getLimit())
                        return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Function0<Unit> callback = this.callback;
        int callbackHash = 0;
        if (callback != null) {
            callbackHash = callback.hashCode();
        }

        int result = callbackHash * 31;
        Integer limit = getLimit();
        // Unlike AddMode, the limit is added once with no further 31 multiplier; e.g. a null
        // callback and limit 10 give 10.
        return result + limit;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("PlayQueue(callback=");
        stringBuilder.append(this.callback);
        stringBuilder.append(", limit=");
        stringBuilder.append(getLimit());
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
