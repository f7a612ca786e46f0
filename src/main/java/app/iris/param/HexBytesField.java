/*
 * Holds a tag byte and the trailing bytes of a message. read takes the tag and then everything
 * left, and write emits them in the same order. value shows only the bytes, through
 * AppUtils.formatBytes.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.common.popup.AppUtils;
import app.device.ble.IrisState;

public final class HexBytesField implements Parameter {

    public int tag;

    public byte[] data;

    /**
     * Bits 1 and 2 of i reset tag and data; the no-argument constructor passes 3 to reset both.
     */
    public HexBytesField(int tag, byte[] data, int i) {
        if ((i & 1) != 0) {
            tag = 0;
        }
        if ((i & 2) != 0) {
            data = new byte[0];
        }
        Intrinsics.checkNotNullParameter(data, "data");
        this.tag = tag;
        this.data = data;
    }

    public HexBytesField() {
        this(0, null, 3);
    }

    @Override
    public IrisState apply(IrisState currentState) {
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        return currentState;
    }

    @Override
    public void write(okio.Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        buffer.writeByte(this.tag);
        buffer.write(this.data);
    }

    @Override
    public void read(okio.Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        this.tag = buffer.readByte();
        // readByteArray with no count drains the buffer, so nothing read after this field can find
        // bytes.
        this.data = buffer.readByteArray();
    }

    @Override
    public String value() {
        return AppUtils.formatBytes(this.data);
    }
}
