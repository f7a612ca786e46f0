/*
 * A value type for a songs section, with no title. It holds a limit that is also given to
 * LimitedSection, a callback taking a coroutine scope and a song list, and a share callback taking
 * a string. Getters serve PlaylistCallbackProvider and ShareCallbackProvider. equals, hashCode and
 * toString use these three fields in one order. A defaults bitmask in the constructor can force
 * the limit to 0.
 */
package app.library.playlist;

import java.util.List;

import app.data.model.SongColumns;

public final class LocalSongs extends LimitedSection implements PlaylistCallbackProvider, ShareCallbackProvider {
    /**
     * Receives a coroutine scope and a song list; it is only stored and returned.
     */
    public final kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, List<? extends SongColumns>, kotlin.Unit> callback;

    @Override
    @org.jetbrains.annotations.NotNull
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> getShareCallback() {
        return shareCB;
    }

    /**
     * Receives a string; it is only stored and returned by getShareCallback.
     */
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> shareCB;
    /**
     * Holds the same value passed to super, so both views of the limit agree.
     */
    public final int limit;


    @Override
    public int getLimit() {
        return limit;
    }


    @Override
    @org.jetbrains.annotations.NotNull
    public final kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, List<? extends SongColumns>, kotlin.Unit> getCallback() {
        return callback;
    }



    /**
     * True only for another LocalSongs whose callback and shareCB match under kotlin.jvm.internal.Intrinsics.a and
     * whose limit is equal.
     */
    @Override
    public final boolean equals(java.lang.Object other) {
        boolean local;
        // The same reference is equal without checking any fields.
        if (this != other) {
            if (other instanceof LocalSongs) {
                // areEqual matches two nulls and otherwise calls the callback's own equals.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.callback, ((LocalSongs) other).callback)) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.shareCB, ((LocalSongs) other).shareCB)) {
                        if (this.limit == ((LocalSongs) other).limit) {
                            local = true;
                            return local;
                        } else {
                            local = false;
                            return local;
                        }
                    } else {
                        local = false;
                        return local;
                    }
                } else {
                    local = false;
                    return local;
                }
            } else {
                local = false;
                return local;
            }
        } else {
            local = true;
        }
        return local;
    }

    @Override
    public final int hashCode() {
        // Nulls add 0. Callback hashes 1 and 2 with limit 3 give (1*31+2)*31+3 = 1026.
        int temp1 = this.callback != null ? this.callback.hashCode() : 0;
        int temp2 = this.shareCB != null ? this.shareCB.hashCode() : 0;
        int temp3 = Integer.hashCode(this.limit);
        return (temp1 * 31 + temp2) * 31 + temp3;
    }

    @Override
    public final java.lang.String toString() {
        return new StringBuilder().append("LocalSongs(callback=").append(this.callback).append(", shareCB=").append(this.shareCB).append(", limit=").append(this.limit).append(")").toString();
    }

    public LocalSongs(@org.jetbrains.annotations.NotNull
                      kotlin.jvm.functions.Function2 callback,
                      @org.jetbrains.annotations.NotNull
                      kotlin.jvm.functions.Function1 shareCB,
                      int limit,
                      int defaults) {
        // Bit 4 of defaults selects the default limit of 0.
        super((defaults & 4) != 0 ? 0 : limit);
        // The parameter is cleared as well, so the field matches the superclass. Limit 7 with
        // defaults 4 stores 0; with defaults 0 it stores 7.
        if ((defaults & 4) != 0) {
            limit = 0;
        }
        this.callback = callback;
        this.shareCB = shareCB;
        this.limit = limit;
    }
}
