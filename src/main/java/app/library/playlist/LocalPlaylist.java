/*
 * A value type for a playlist section. It holds a name returned as the title, a limit that is also
 * given to LimitedSection, a callback taking a coroutine scope and a list of songs, and a share
 * callback taking a string. Getters serve LabeledItem, PlaylistCallbackProvider and
 * ShareCallbackProvider. equals, hashCode and toString all cover the four fields in one order,
 * which keeps equal instances hashing alike. A defaults bitmask in the constructor replaces the
 * given limit with 0.
 */
package app.library.playlist;

import java.util.List;

import app.data.model.SongColumns;

public final class LocalPlaylist extends LimitedSection implements LabeledItem, PlaylistCallbackProvider, ShareCallbackProvider {
    /**
     * Takes a coroutine scope and a song list; the playlist keeps it only to hand back from
     * getCallback.
     */
    public final kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, List<? extends SongColumns>, kotlin.Unit> callback;

    @Override
    @org.jetbrains.annotations.NotNull
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> getShareCallback() {
        return shareCB;
    }

    /**
     * Takes a string; it is stored and returned by getShareCallback without being called here.
     */
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> shareCB;

    @Override
    @org.jetbrains.annotations.NotNull
    public final String getTitle() {
        return name;
    }

    /**
     * Serves as the title and also takes part in equality and hashing.
     */
    public final String name;
    /**
     * Set to the very value passed to super, so getLimit and LimitedSection report the same limit.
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
     * Equal only to another LocalPlaylist whose callback, shareCB and name match under kotlin.jvm.internal.Intrinsics.a
     * and whose limit is the same.
     */
    @Override
    public final boolean equals(java.lang.Object other) {
        boolean local;
        // An object compared with itself returns true before any field is checked.
        if (this != other) {
            if (other instanceof LocalPlaylist) {
                // areEqual counts two nulls as equal and otherwise calls equals. So playlists
                // built with separate callback objects match only if those objects' equals says
                // they do.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.callback, ((LocalPlaylist) other).callback)) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.shareCB, ((LocalPlaylist) other).shareCB)) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(this.name, ((LocalPlaylist) other).name)) {
                            if (this.limit == ((LocalPlaylist) other).limit) {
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
        // Null fields add 0. Hashes 1, 2 and 3 for callback, shareCB and name with limit 4 give
        // ((1*31+2)*31+3)*31+4 = 31810.
        int temp1 = this.callback != null ? this.callback.hashCode() : 0;
        int temp2 = this.shareCB != null ? this.shareCB.hashCode() : 0;
        int temp3 = this.name != null ? this.name.hashCode() : 0;
        // Integer.hashCode yields the int unchanged.
        int temp4 = Integer.hashCode(this.limit);
        return ((temp1 * 31 + temp2) * 31 + temp3) * 31 + temp4;
    }

    @Override
    public final java.lang.String toString() {
        return new StringBuilder().append("LocalPlaylist(callback=").append(this.callback).append(", shareCB=").append(this.shareCB).append(", name=").append(this.name).append(", limit=").append(this.limit).append(")").toString();
    }

    public LocalPlaylist(@org.jetbrains.annotations.NotNull
                         kotlin.jvm.functions.Function2 callback,
                         @org.jetbrains.annotations.NotNull
                         kotlin.jvm.functions.Function1 shareCB,
                         @org.jetbrains.annotations.NotNull
                         String name,
                         int limit,
                         int defaults) {
        // Bit 8 of defaults selects the default limit of 0.
        super((defaults & 8) != 0 ? 0 : limit);
        // Resetting the parameter keeps the field equal to what super got. Limit 50 with defaults
        // 8 stores 0 twice; with defaults 0 it stores 50 twice.
        if ((defaults & 8) != 0) {
            limit = 0;
        }
        this.callback = callback;
        this.shareCB = shareCB;
        this.name = name;
        this.limit = limit;
    }
}
