package app.iris.param;

import app.common.popup.AppUtils;
import app.device.ble.IrisState;

import j.z.c.j_2;

import j0.e_2;

public final class BytesParam implements Parameter {
    public byte[] bytes;

    public BytesParam(byte[] bytes) {
        j_2.e(bytes, "bytes");
        this.bytes = bytes;
    }

    public void read(e_2 buffer) {
        j_2.e(buffer, "buffer");
        // If buffer.k is zero, the previous bytes are kept instead of being replaced by an empty
        // array.
        if (buffer.k > 0L) {
            this.bytes = buffer.W();
        }
    }

    /**
     * Mask bit 1 starts with an empty array.
     */
    public BytesParam(byte[] bytes, int mask) {
        this((mask & 1) != 0 ? new byte[0] : null);
    }

    /**
     * Raw bytes leave the device state unchanged.
     */
    public IrisState apply(IrisState irisState) {
        j_2.e(irisState, "currentState");
        return irisState;
    }

    public void write(e_2 buffer) {
        j_2.e(buffer, "buffer");
        buffer.A0(this.bytes);
    }

    public String value() {
        return AppUtils.formatBytes(this.bytes);
    }
}
