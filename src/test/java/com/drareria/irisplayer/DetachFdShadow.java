/*
 * Robolectric shadow, enabled through @Config shadows, that adds detachFd to ParcelFileDescriptor.
 * It returns getFd() and parks the shadow's underlying file object in a static list that is never
 * emptied, and the nested Wrapper gives ContentResolver's inner descriptor class the same
 * behaviour.
 */
package com.drareria.irisplayer;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Host part: Robolectric's file descriptors are JVM files, and its ParcelFileDescriptor has no
 * detachFd (libcore's fd ownership is missing on the JVM). Detaching hands over the file's real
 * descriptor number, as on a device; the file object is kept so the JVM never closes that number
 * behind the new owner's back.
 */
@Implements(ParcelFileDescriptor.class)
public class DetachFdShadow extends ShadowParcelFileDescriptor {
    /**
     * Static and shared by all instances; the lock covers adds from any thread.
     */
    private static final List<Object> detached = new ArrayList<>();

    @Implementation
    protected int detachFd() {
        int fd = getFd();
        synchronized (detached) {
            // Reads the private "file" field of ShadowParcelFileDescriptor by name; if that field
            // is renamed, getField throws.
            detached.add(ReflectionHelpers.getField(this, "file"));
        }
        // From here on, the caller owns this descriptor number.
        return fd;
    }

    /**
     * The same for the wrapper ContentResolver.openFileDescriptor hands out. It needs its own entry:
     * without one, Robolectric keeps the plain shadow it gave that class in an earlier test.
     */
    @Implements(className = "android.content.ContentResolver$ParcelFileDescriptorInner", isInAndroidSdk = false)
    public static class Wrapper extends DetachFdShadow {
    }
}
