/*
 * Reads a status byte and an on/off byte, and uses the status to pick which IrisState.copy
 * argument the flag updates. Status 9 targets the sixteenth argument, 66 the seventh, and any
 * other status leaves the state as passed. value calls the flag connected or disconnected for
 * status 9, and enabled or disabled otherwise.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.device.ble.IrisState;

public final class StatusField implements Parameter {

    public int status;

    public boolean enabled;

    public StatusField(int status, boolean enabled, int i) {
        if ((i & 1) != 0) {
            status = 0;
        }
        if ((i & 2) != 0) {
            enabled = false;
        }
        this.status = status;
        this.enabled = enabled;
    }

    public StatusField() {
        this(0, false, 3);
    }

    @Override
    public IrisState apply(IrisState currentState) {
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        switch (this.status) {
            case 9:
                // 98303 is 0x1FFFF with only bit 15 clear. Status 66 uses 131007, with bit 6
                // clear, the same slot AutoFlagField sets.
                currentState = IrisState.copy(currentState, false, 0, null, null, null, null, false, false, 0f, false, 0, 0f, 0f, 0f, 0f, this.enabled, null, 98303);
                break;
            case 66:
                currentState = IrisState.copy(currentState, false, 0, null, null, null, null, this.enabled, false, 0f, false, 0, 0f, 0f, 0f, 0f, false, null, 131007);
                break;
        }
        return currentState;
    }

    @Override
    public void write(okio.Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        buffer.writeByte(this.status);
        buffer.writeByte(this.enabled ? 1 : 0);
    }

    @Override
    public void read(okio.Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        this.status = buffer.readByte();
        // readByte is signed, so 0x01 to 0x7F give true, while 0x80 to 0xFF read as negative and
        // give false.
        this.enabled = buffer.readByte() > 0;
    }

    @Override
    public String value() {
        String status = (this.status != 9 ? this.enabled ? "enabled" : "disabled" : this.enabled ? "connected" : "disconnected");
        return status;
    }
}
