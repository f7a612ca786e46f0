package app.iris.param;

import app.device.ble.IrisState;

/**
 * String parameter
 */
public final class StringField extends VersionParam {

    public String text;

    /**
     * Bit 1 of i ignores the text argument and stores an empty string, so the factory's null
     * argument is never stored.
     */
    public StringField(String text, int i) {
        super(0, (byte) 0, 0, 7);
        String str = (i & 1) != 0 ? "" : text;
        j.z.c.j_2.e(str, "value");
        this.text = str;
    }

    @Override
    public void read(j0.e_2 buffer) {
        j.z.c.j_2.e(buffer, "buffer");
        super.read(buffer);
        // The text length comes from the inherited count, so super.read must run first.
        this.text = buffer.k0(this.count, j.e0.a.a);
    }

    @Override
    public IrisState apply(IrisState currentState) {
        j.z.c.j_2.e(currentState, "currentState");
        currentState = IrisState.copy(currentState, false, 0, null, null, null, this.text, false, false, 0f, false, 0, 0f, 0f, 0f, 0f, false, null, 131039);
        return currentState;
    }

    @Override
    public void write(j0.e_2 builder) {
        j.z.c.j_2.e(builder, "buffer");
        super.write(builder);
        builder.I0(this.text, j.e0.a.a);
    }

    @Override
    public String value() {
        String str = this.text;
        return str;
    }
}
