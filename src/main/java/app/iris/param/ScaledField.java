/*
 * Extends VersionParam with a level byte and an optional little-endian float scale, both handled
 * after the parent's fields. A value of -1 marks either one as absent: write skips it, and apply
 * changes nothing while scale is -1. apply uses level 0 to 3 to choose which of the twelfth to
 * fifteenth IrisState.copy arguments gets the scale.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.device.ble.IrisState;

public final class ScaledField extends VersionParam {

    public int level;

    public float scale;

    public ScaledField() {
        this(0, 0f, 3);
    }

    /**
     * Passes 7 so every parent argument takes its default; bits 1 and 2 of i set level and scale
     * to the -1 marker.
     */
    public ScaledField(int level, float scale, int i) {
        super(0, (byte) 0, 0, 7);
        if ((i & 1) != 0) {
            level = -1;
        }
        if ((i & 2) != 0) {
            scale = -1.0f;
        }
        this.level = level;
        this.scale = scale;
    }

    @Override
    public void write(okio.Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        super.write(buffer);
        int level = this.level;
        if (level != -1) {
            buffer.writeByte(level);
        }
        float scale = this.scale;
        if (scale != -1) {
            // okio writes ints big-endian, so reversing the bytes puts the float on the wire
            // little-endian. For example, 1.0f, with bits 0x3F800000, goes out as 00 00 80 3F.
            buffer.writeInt(Integer.reverseBytes(Float.floatToIntBits(scale)));
        }
    }

    @Override
    public void read(okio.Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        super.read(buffer);
        this.level = buffer.readByte();
        // The scale is read only when the inherited count, after super.read, is above 1; otherwise
        // it keeps its constructor value.
        if (this.count > 1) {
            this.scale = Float.intBitsToFloat(Integer.reverseBytes(buffer.readInt()));
        }
    }

    @Override
    public IrisState apply(IrisState currentState) {
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        float scale = this.scale;
        if (scale != -1) {
            // Levels outside 0 to 3 return the state as passed. The masks 129023, 126975, 122879
            // and 114687 each clear a single bit, 11 through 14 in turn.
            switch (this.level) {
                case 0:
                    currentState = IrisState.copy(currentState, false, 0, null, null, null, null, false, false, 0f, false, 0, scale, 0f, 0f, 0f, false, null, 129023);
                    break;
                case 1:
                    currentState = IrisState.copy(currentState, false, 0, null, null, null, null, false, false, 0f, false, 0, 0f, scale, 0f, 0f, false, null, 126975);
                    break;
                case 2:
                    currentState = IrisState.copy(currentState, false, 0, null, null, null, null, false, false, 0f, false, 0, 0f, 0f, scale, 0f, false, null, 122879);
                    break;
                case 3:
                    currentState = IrisState.copy(currentState, false, 0, null, null, null, null, false, false, 0f, false, 0, 0f, 0f, 0f, scale, false, null, 114687);
                    break;
            }
        }
        return currentState;
    }

    @Override
    public String value() {
        String format = String.valueOf(this.scale);
        return format;
    }
}
