/*
 * Holds three single-byte values: a mode, an id and a count. The mode selects a display name from
 * CommandTables.dspOtaCommandNames and decides whether apply changes the device state. Subclasses
 * such as OptionalFlagParam write these three bytes first.
 */
package app.iris.param;

import app.iris.CommandTables;
import app.device.ble.IrisState;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;

public class VersionParam implements Parameter {
    public int count;

    public byte id;
    public int mode;

    public VersionParam(int mode, byte id, int count, int mask) {
        // Mask bits 1, 2 and 4 reset the mode, id and count to 0.
        if ((mask & 1) != 0) {
            mode = 0;
        }
        if ((mask & 2) != 0) {
            id = 0;
        }
        if ((mask & 4) != 0) {
            count = 0;
        }
        this.mode = mode;
        this.id = id;
        this.count = count;
    }

    public VersionParam() {
        this(0, (byte) 0, 0, 7);
    }

    @Override
    public String value() {
        // A mode with no table entry prints as "null".
        return String.valueOf(CommandTables.dspOtaCommandNames.get(Integer.valueOf(this.mode)));
    }

    @Override
    public IrisState apply(IrisState irisState) {
        boolean enabled;
        Intrinsics.checkNotNullParameter(irisState, "currentState");
        int currentMode = this.mode;
        // Mode 5 sets the flag at position 6 of the state to true, mode 6 sets it to false, and
        // every other mode returns the state unchanged.
        if (currentMode != 5) {
            if (currentMode != 6) {
                return irisState;
            }
            enabled = false;
        } else {
            enabled = true;
        }
        return IrisState.copy$default(irisState, false, 0, null, null, null, null, enabled, false, 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0.0f, false, null, 131007);
    }

    @Override
    public void write(Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // writeByte keeps only the low 8 bits of mode and count.
        buffer.writeByte(this.mode);
        buffer.writeByte(this.id);
        buffer.writeByte(this.count);
    }

    @Override
    public void read(Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // Signed reads, so a byte of 0xF0 gives mode -16 and matches neither 5 nor 6.
        this.mode = buffer.readByte();
        this.id = buffer.readByte();
        this.count = buffer.readByte();
    }
}
