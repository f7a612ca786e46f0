package app.iris.param;

import app.device.ble.IrisState;

import j.z.c.j_2;

import j0.e_2;

public final class StringParam implements Parameter {

    public String name;

    /**
     * Mask bit 1 starts with an empty name.
     */
    public StringParam(String value, int mask) {
        this((mask & 1) != 0 ? "" : null);
    }

    public IrisState apply(IrisState irisState) {
        j_2.e(irisState, "currentState");
        return IrisState.copy$default(irisState, false, 0, this.name, null, null, null, false, false, 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0.0f, false, null, 131067);
    }

    public void write(e_2 buffer) {
        j_2.e(buffer, "buffer");
        buffer.I0(this.name, j.e0.a.a);
    }

    public void read(e_2 buffer) {
        j_2.e(buffer, "buffer");
        this.name = buffer.t0(j.e0.a.a);
    }

    /**
     * String.valueOf renders a null name as the text "null".
     */
    public String value() {
        return String.valueOf(this.name);
    }

    public StringParam(String value) {
        j_2.e(value, "name");
        this.name = value;
        // The stored name is the y1 result with 24, not the raw argument.
        this.name = j.a.a.a.w0.m.o1.c.y1(value, 24);
    }
}
