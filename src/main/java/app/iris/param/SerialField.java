/*
 * Holds UTF-8 text with no length prefix: read takes every remaining byte as the string, and write
 * emits its bytes alone. apply passes the text to IrisState.copy as the fourth argument.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.device.ble.IrisState;

public final class SerialField implements Parameter {

    public String serial;

    /**
     * Bit 1 of i swaps in an empty string before the null check, so FieldFactory's (null, 1) call
     * passes it.
     */
    public SerialField(String serial, int i) {
        String str = (i & 1) != 0 ? "" : serial;
        Intrinsics.checkNotNullParameter(str, "serial");
        this.serial = str;
    }

    @Override
    public IrisState apply(IrisState currentState) {
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        // 131063 is 0x1FFFF with only bit 3 clear, the fourth argument slot.
        currentState = IrisState.copy(currentState, false, 0, null, this.serial, null, null, false, false, 0f, false, 0, 0f, 0f, 0f, 0f, false, null, 131063);
        return currentState;
    }

    @Override
    public void write(okio.Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        buffer.writeString(this.serial, kotlin.text.Charsets.UTF_8);
    }

    @Override
    public void read(okio.Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        this.serial = buffer.readString(kotlin.text.Charsets.UTF_8);
    }

    @Override
    public String value() {
        String str = String.valueOf(this.serial);
        return str;
    }
}
