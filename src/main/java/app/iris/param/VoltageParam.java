/*
 * A 16-bit voltage field in millivolts that fills the voltage slot of the device state.
 */
package app.iris.param;

import app.device.ble.IrisState;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;

public final class VoltageParam implements Parameter {
    public int voltage;

    public VoltageParam(int voltage, int mask) {
        // Mask bit 1 resets the voltage to 0.
        if ((mask & 1) != 0) {
            voltage = 0;
        }
        this.voltage = voltage;
    }

    public IrisState apply(IrisState irisState) {
        Intrinsics.checkNotNullParameter(irisState, "currentState");
        // The mask leaves clear only the bit for the position carrying this.voltage.
        return IrisState.copy$default(irisState, false, this.voltage, null, null, null, null, false, false, 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0.0f, false, null, 131069);
    }

    public void write(Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // Writes the low 16 bits big-endian, so values beyond the short range wrap.
        buffer.writeShort(this.voltage);
    }

    public void read(Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // The cast keeps the sign, so bytes FF FF read as -1, giving a range of -32768 to 32767.
        this.voltage = (short) buffer.readShort();
    }

    public String value() {
        // Labels the reading with the " mV" unit suffix.
        return app.outline.NavArgsHelper.appendAndBuild(new StringBuilder(), this.voltage, " mV");
    }
}
