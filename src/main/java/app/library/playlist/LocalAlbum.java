/*
 * A value type for an album section. It holds a name that serves as the title, a limit that is
 * also given to LimitedSection, a callback taking a coroutine scope and a list of songs, and a
 * share callback taking a string. Getters expose these for LabeledItem, PlaylistCallbackProvider
 * and ShareCallbackProvider. equals, hashCode and toString all cover the four fields in one fixed
 * order, so equal albums always hash alike. The defaults bitmask decides whether the given limit
 * or 0 is used.
 */
package app.library.playlist;

import java.util.List;

import app.data.model.SongColumns;

public final class LocalAlbum extends LimitedSection implements LabeledItem, PlaylistCallbackProvider, ShareCallbackProvider {
    /**
     * Receives a coroutine scope and a song list; the album only stores it and returns it from
     * getCallback.
     */
    public final kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, List<? extends SongColumns>, kotlin.Unit> callback;

    @Override
    @org.jetbrains.annotations.NotNull
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> getShareCallback() {
        return shareCB;
    }

    /**
     * Takes a string; the album only stores it and returns it from getShareCallback.
     */
    public final kotlin.jvm.functions.Function1<String, kotlin.Unit> shareCB;

    @Override
    @org.jetbrains.annotations.NotNull
    public final String getTitle() {
        return name;
    }

    public final String name;
    /**
     * Holds the same value that was passed to super, so getLimit agrees with the superclass.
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
     * True only for another LocalAlbum whose callback, shareCB and name match under kotlin.jvm.internal.Intrinsics.a
     * and whose limit is equal.
     */
    @Override
    public final boolean equals(java.lang.Object other) {
        boolean local;
        // A reference to itself is equal at once, with no field checks.
        if (this != other) {
            if (other instanceof LocalAlbum) {
                // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals. That
                // means whether two albums match depends on how the callback objects passed in
                // define equality.
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.callback, ((LocalAlbum) other).callback)) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.shareCB, ((LocalAlbum) other).shareCB)) {
                        if (kotlin.jvm.internal.Intrinsics.areEqual(this.name, ((LocalAlbum) other).name)) {
                            if (this.limit == ((LocalAlbum) other).limit) {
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
        // A null field adds 0 instead of throwing. For example, hashes 1, 2 and 3 for callback,
        // shareCB and name with limit 4 give ((1*31+2)*31+3)*31+4 = 31810.
        int temp1 = this.callback != null ? this.callback.hashCode() : 0;
        int temp2 = this.shareCB != null ? this.shareCB.hashCode() : 0;
        int temp3 = this.name != null ? this.name.hashCode() : 0;
        // Integer.hashCode returns the int itself, so limit 4 adds exactly 4.
        int temp4 = Integer.hashCode(this.limit);
        return ((temp1 * 31 + temp2) * 31 + temp3) * 31 + temp4;
    }

    @Override
    public final java.lang.String toString() {
        return new StringBuilder().append("LocalAlbum(callback=").append(this.callback).append(", shareCB=").append(this.shareCB).append(", name=").append(this.name).append(", limit=").append(this.limit).append(")").toString();
    }

    public LocalAlbum(@org.jetbrains.annotations.NotNull
                      kotlin.jvm.functions.Function2 callback,
                      @org.jetbrains.annotations.NotNull
                      kotlin.jvm.functions.Function1 shareCB,
                      @org.jetbrains.annotations.NotNull
                      String name,
                      int limit,
                      int defaults) {
        // Bit 8 of defaults selects the default limit of 0.
        super((defaults & 8) != 0 ? 0 : limit);
        // The parameter is reset as well, so the field matches what super received. For example,
        // limit 25 with defaults 8 stores 0 in both places; with defaults 0 it stores 25.
        if ((defaults & 8) != 0) {
            limit = 0;
        }
        this.callback = callback;
        this.shareCB = shareCB;
        this.name = name;
        this.limit = limit;
    }
}
