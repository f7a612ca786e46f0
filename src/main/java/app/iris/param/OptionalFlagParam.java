/*
 * Extends the three VersionParam bytes with an optional fourth flag byte.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;

public final class OptionalFlagParam extends VersionParam {

    public Boolean on;

    public OptionalFlagParam(Boolean value, int mask) {
        // The mask argument is not read. The base bytes always start at zero, and only the flag
        // comes from the caller.
        super(0, (byte) 0, 0, 7);
        this.on = value;
    }

    @Override
    public void write(Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        super.write(buffer);
        Boolean bool = this.on;
        // When the flag is null, only the three base bytes are written.
        if (bool != null) {
            buffer.writeByte(bool.booleanValue() ? 1 : 0);
        }
    }

    @Override
    public void read(Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        super.read(buffer);
        // Read always expects a fourth byte, and any byte from 1 to 127 gives true.
        this.on = Boolean.valueOf(buffer.readByte() > 0);
    }

    @Override
    public String value() {
        // Prints "null" while the flag is unset.
        return String.valueOf(this.on);
    }
}
