package app.iris.param;

import app.common.popup.AppUtils;
import app.device.ble.IrisState;

public final class IndexedDataField implements Parameter {

    public int code;

    public int index;

    public byte[] data;

    /**
     * Bits 1, 2 and 4 of i set code to 0, index to 0 and empty data, so the factory's null data is
     * never stored.
     */
    public IndexedDataField(int code, int index, byte[] data, int i) {
        if ((i & 1) != 0) {
            code = 0;
        }
        if ((i & 2) != 0) {
            index = 0;
        }
        if ((i & 4) != 0) {
            data = new byte[0];
        }
        j.z.c.j_2.e(data, "data");
        this.code = code;
        this.index = index;
        this.data = data;
    }

    @Override
    public IrisState apply(IrisState currentState) {
        j.z.c.j_2.e(currentState, "currentState");
        return currentState;
    }

    @Override
    public void write(j0.e_2 buffer) {
        j.z.c.j_2.e(buffer, "buffer");
        buffer.C0(this.code);
        buffer.C0(this.index);
        buffer.A0(this.data);
    }

    @Override
    public void read(j0.e_2 buffer) {
        j.z.c.j_2.e(buffer, "buffer");
        // Code and index are both read signed, in the order they are written.
        this.code = buffer.readByte();
        this.index = buffer.readByte();
        this.data = buffer.W();
    }

    @Override
    public String value() {
        // Shows the index, not the code, and leaves the data out.
        String str = AppUtils.formatCode(this.index);
        return str;
    }
}
