package app.iris.param;

import app.device.ble.IrisState;

import j.z.c.j_2;

import j0.e_2;

public final class VoltageParam implements Parameter {
    public int voltage;

    /**
     * Mask bit 1 ignores voltage and starts at 0.
     */
    public VoltageParam(int voltage, int mask) {
        if ((mask & 1) != 0) {
            voltage = 0;
        }
        this.voltage = voltage;
    }

    public IrisState apply(IrisState irisState) {
        j_2.e(irisState, "currentState");
        return IrisState.copy$default(irisState, false, this.voltage, null, null, null, null, false, false, 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0.0f, false, null, 131069);
    }

    public void write(e_2 buffer) {
        j_2.e(buffer, "buffer");
        buffer.G0(this.voltage);
    }

    public void read(e_2 buffer) {
        j_2.e(buffer, "buffer");
        // The short cast makes readings above 32767 negative: 0xFFFF reads as -1 mV.
        this.voltage = (short) buffer.readShort();
    }

    public String value() {
        return b.b.a.a.a.u(new StringBuilder(), this.voltage, " mV");
    }
}
