package app.iris.param;

import app.common.popup.AppUtils;
import app.device.ble.IrisState;

/**
 * A tag plus raw bytes. It never changes the state.
 */
public final class HexBytesField implements Parameter {

    public int tag;

    public byte[] data;

    /**
     * Bit 1 of i sets tag to 0 and bit 2 sets empty data, so new HexBytesField() passes null data
     * but stores an empty array.
     */
    public HexBytesField(int tag, byte[] data, int i) {
        if ((i & 1) != 0) {
            tag = 0;
        }
        if ((i & 2) != 0) {
            data = new byte[0];
        }
        j.z.c.j_2.e(data, "data");
        this.tag = tag;
        this.data = data;
    }

    public HexBytesField() {
        this(0, null, 3);
    }

    @Override
    public IrisState apply(IrisState currentState) {
        j.z.c.j_2.e(currentState, "currentState");
        return currentState;
    }

    @Override
    public void write(j0.e_2 buffer) {
        j.z.c.j_2.e(buffer, "buffer");
        buffer.C0(this.tag);
        buffer.A0(this.data);
    }

    @Override
    public void read(j0.e_2 buffer) {
        j.z.c.j_2.e(buffer, "buffer");
        // The tag is read signed.
        this.tag = buffer.readByte();
        this.data = buffer.W();
    }

    @Override
    public String value() {
        // Only the data is shown; the tag is left out.
        return AppUtils.formatBytes(this.data);
    }
}
