/*
 * Holds a one-byte code followed by raw bytes, and read and write use the same order. value shows
 * only the code through AppUtils.formatCode, and apply returns the state it was given.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.common.popup.AppUtils;
import app.device.ble.IrisState;

public final class CodeDataField implements Parameter {

    public int code;

    public byte[] data;

    /**
     * Bit 1 of i resets code to 0 and bit 2 replaces data with an empty array. That swap has to
     * happen before the null check when null is passed, as FieldFactory does with (0, null, 3).
     */
    public CodeDataField(int code, byte[] data, int i) {
        if ((i & 1) != 0) {
            code = 0;
        }
        if ((i & 2) != 0) {
            data = new byte[0];
        }
        Intrinsics.checkNotNullParameter(data, "data");
        this.code = code;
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
        buffer.write(this.data);
    }

    @Override
    public void read(okio.Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        this.code = buffer.readByte();
        // readByteArray with no count drains the buffer, so this field takes every byte after the
        // code.
        this.data = buffer.readByteArray();
    }

    @Override
    public String value() {
        String str = AppUtils.formatCode(this.code);
        return str;
    }
}
