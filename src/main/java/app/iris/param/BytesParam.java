/*
 * Holds an arbitrary byte payload. It is used for raw packet bodies and for fields with no
 * structured form, and it leaves the device state untouched.
 */
package app.iris.param;

import app.common.popup.AppUtils;
import app.device.ble.IrisState;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;

public final class BytesParam implements Parameter {
    public byte[] bytes;

    public BytesParam(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        this.bytes = bytes;
    }

    public void read(Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // If buffer.size() is zero, the previous bytes are kept instead of being replaced by an empty
        // array.
        if (buffer.size() > 0L) {
            this.bytes = buffer.readByteArray();
        }
    }

    public BytesParam(byte[] bytes, int mask) {
        // Mask bit 1 substitutes an empty array for the given bytes.
        this((mask & 1) != 0 ? new byte[0] : null);
    }

    public IrisState apply(IrisState irisState) {
        Intrinsics.checkNotNullParameter(irisState, "currentState");
        // Returns the same state object, so receiving this field never changes the device state.
        return irisState;
    }

    public void write(Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // Writes the bytes with no length prefix, so a reader must take everything that remains.
        buffer.write(this.bytes);
    }

    public String value() {
        return AppUtils.formatBytes(this.bytes);
    }
}
