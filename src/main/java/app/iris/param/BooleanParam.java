/*
 * A one-byte on/off field: write emits 1 or 0, and read restores the flag.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;

public abstract class BooleanParam implements Parameter {
    public boolean enabled;

    public BooleanParam(boolean enabled) {
        this.enabled = enabled;
    }

    public void write(Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        buffer.writeByte(this.enabled ? 1 : 0);
    }

    public void read(Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // readByte is signed, so bytes 0x80 to 0xFF read as negative values and give false; only 1
        // to 127 give true.
        this.enabled = buffer.readByte() > 0;
    }

    public String value() {
        return this.enabled ? "Enabled" : "Disabled";
    }
}
