package app.iris.param;

import j.z.c.j_2;

import j0.e_2;

/**
 * Writes only 1 or 0, but read takes any positive byte as enabled.
 */
public abstract class BooleanParam implements Parameter {
    public boolean enabled;

    public BooleanParam(boolean enabled) {
        this.enabled = enabled;
    }

    public void write(e_2 buffer) {
        j_2.e(buffer, "buffer");
        buffer.C0(this.enabled ? 1 : 0);
    }

    public void read(e_2 buffer) {
        j_2.e(buffer, "buffer");
        this.enabled = buffer.readByte() > 0;
    }

    public String value() {
        return this.enabled ? "Enabled" : "Disabled";
    }
}
