/*
 * Parses a code byte, an index byte and the remaining bytes, and writes them back in that order.
 * value formats only the index, and apply returns the state unchanged.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.common.popup.AppUtils;
import app.device.ble.IrisState;

public final class IndexedDataField implements Parameter {

    public int code;

    public int index;

    public byte[] data;

    /**
     * Bits 1, 2 and 4 of i reset code, index and data in turn; FieldFactory passes 7, giving 0, 0
     * and an empty array.
     */
    public IndexedDataField(int code, int index, byte[] data, int i) {
        if ((i & 1) != 0) {
            code = 0;
        }
        if ((i & 2) != 0) {
            index = 0;
        }
        if ((i & 4) != 0) {
            data = new byte[0];
        }
        Intrinsics.checkNotNullParameter(data, "data");
        this.code = code;
        this.index = index;
        this.data = data;
    }

    @Override
    public IrisState apply(IrisState currentState) {
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        return currentState;
    }

    @Override
    public void write(okio.Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        buffer.writeByte(this.code);
        buffer.writeByte(this.index);
        buffer.write(this.data);
    }

    @Override
    public void read(okio.Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // FieldFactory.readField picks this class when byte 0 is 18, so code reads back as 18 and
        // index comes from the second byte.
        this.code = buffer.readByte();
        this.index = buffer.readByte();
        this.data = buffer.readByteArray();
    }

    @Override
    public String value() {
        String str = AppUtils.formatCode(this.index);
        return str;
    }
}
