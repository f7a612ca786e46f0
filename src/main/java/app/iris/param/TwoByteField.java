/*
 * Extends VersionParam with two bytes after the parent's fields. FieldFactory picks it for
 * sub-type 12 when rssiPacket is set, and value shows only the second byte.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.common.popup.AppUtils;

public final class TwoByteField extends VersionParam {
    public int major;
    public int minor;

    public TwoByteField() {
        this(0, 0, 3);
    }

    /**
     * Bits 1 and 2 of i set major and minor to -1, as the no-argument constructor does.
     */
    public TwoByteField(int major, int minor, int i) {
        super(0, (byte) 0, 0, 7);
        if ((i & 1) != 0) {
            major = -1;
        }
        if ((i & 2) != 0) {
            minor = -1;
        }
        this.major = major;
        this.minor = minor;
    }

    @Override
    public void write(okio.Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        super.write(buffer);
        buffer.writeByte(major);
        buffer.writeByte(minor);
    }

    @Override
    public void read(okio.Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        super.read(buffer);
        major = buffer.readByte() & 0xff;
        // major is masked to 0 to 255 but minor keeps its sign, so a 0xFF byte gives 255 and -1
        // respectively.
        minor = buffer.readByte();
    }

    @Override
    public String value() {
        return AppUtils.formatValue(minor);
    }
}
