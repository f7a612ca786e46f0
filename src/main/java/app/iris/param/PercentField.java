/*
 * Stores a fraction in one byte, scaled by 54 on the wire. apply passes it to IrisState.copy as
 * the ninth argument; 130815 has only bit 8 clear.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.device.ble.IrisState;

public final class PercentField implements Parameter {

    public float percent;

    public PercentField(float percent, int i) {
        if ((i & 1) != 0) {
            percent = 0f;
        }
        this.percent = percent;
    }

    @Override
    public IrisState apply(IrisState currentState) {
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        currentState = IrisState.copy(currentState, false, 0, null, null, null, null, false, false, this.percent, false, 0, 0f, 0f, 0f, 0f, false, null, 130815);
        return currentState;
    }

    @Override
    public void write(okio.Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // 0.5 becomes 27 and 1.0 becomes 54; the cast truncates, so 0.51 (27.54) also writes 27.
        buffer.writeByte((int) (this.percent * 54));
    }

    @Override
    public void read(okio.Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // readByte is signed, so a stored 200 reads back as -56 and gives about -1.04.
        this.percent = ((float) buffer.readByte() / 54);
    }

    @Override
    public String value() {
        String format = String.valueOf(this.percent);
        return format;
    }
}
