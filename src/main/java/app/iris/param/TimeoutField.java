/*
 * Holds a code byte and a two-byte seconds value. apply copies seconds into the eleventh
 * IrisState.copy argument, whose bit 10 is the only one clear in 130047. value appends " seconds"
 * to the number.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.device.ble.IrisState;
import app.outline.NavArgsHelper;

public final class TimeoutField implements Parameter {

    public int code;

    public int seconds;

    public TimeoutField(int code, int seconds, int i) {
        if ((i & 1) != 0) {
            code = 0;
        }
        if ((i & 2) != 0) {
            seconds = 0;
        }
        this.code = code;
        this.seconds = seconds;
    }

    @Override
    public IrisState apply(IrisState currentState) {
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        currentState = IrisState.copy(currentState, false, 0, null, null, null, null, false, false, 0f, false, seconds, 0f, 0f, 0f, 0f, false, null, 130047);
        return currentState;
    }

    @Override
    public void write(okio.Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        buffer.writeByte(this.code);
        // okio writes the short big-endian, so 300 seconds goes out as 01 2C after the code byte,
        // three bytes in all.
        buffer.writeShort(this.seconds);
    }

    @Override
    public void read(okio.Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        this.code = buffer.readByte();
        // readShort is signed, so values above 32767 come back negative.
        this.seconds = (int) buffer.readShort();
    }

    @Override
    public String value() {
        return NavArgsHelper.appendAndBuild(new StringBuilder(), this.seconds, " seconds");
    }
}
