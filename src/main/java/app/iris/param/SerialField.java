package app.iris.param;

import app.device.ble.IrisState;

public final class SerialField implements Parameter {

    public String serial;

    /**
     * Bit 1 of i replaces the argument with an empty string.
     */
    public SerialField(String serial, int i) {
        String str = (i & 1) != 0 ? "" : serial;
        j.z.c.j_2.e(str, "serial");
        this.serial = str;
    }

    @Override
    public IrisState apply(IrisState currentState) {
        j.z.c.j_2.e(currentState, "currentState");
        // Only the serial reaches the state; every other position is left as passed.
        currentState = IrisState.copy(currentState, false, 0, null, this.serial, null, null, false, false, 0f, false, 0, 0f, 0f, 0f, 0f, false, null, 131063);
        return currentState;
    }

    @Override
    public void write(j0.e_2 buffer) {
        j.z.c.j_2.e(buffer, "buffer");
        buffer.I0(this.serial, j.e0.a.a);
    }

    @Override
    public void read(j0.e_2 buffer) {
        j.z.c.j_2.e(buffer, "buffer");
        this.serial = buffer.t0(j.e0.a.a);
    }

    @Override
    public String value() {
        // A null serial shows as "null" rather than throwing.
        String str = String.valueOf(this.serial);
        return str;
    }
}
