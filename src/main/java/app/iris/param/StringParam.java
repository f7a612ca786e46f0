/*
 * A text field holding a name of at most 24 characters when built from a value. It fills the name
 * slot of the device state.
 */
package app.iris.param;

import app.device.ble.IrisState;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;

public final class StringParam implements Parameter {

    public String name;

    public StringParam(String value, int mask) {
        // Mask bit 1 substitutes an empty string, which then passes through the truncating
        // constructor.
        this((mask & 1) != 0 ? "" : value);
    }

    public IrisState apply(IrisState irisState) {
        Intrinsics.checkNotNullParameter(irisState, "currentState");
        // The mask leaves clear only the bit for the position carrying this.name.
        return IrisState.copy$default(irisState, false, 0, this.name, null, null, null, false, false, 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0.0f, false, null, 131067);
    }

    public void write(Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // No length prefix or terminator, so this field must be the last in a frame.
        buffer.writeString(this.name, kotlin.text.Charsets.UTF_8);
    }

    public void read(Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // Consumes every remaining byte, and unlike the constructor does not truncate to 24
        // characters.
        this.name = buffer.readString(kotlin.text.Charsets.UTF_8);
    }

    public String value() {
        return String.valueOf(this.name);
    }

    public StringParam(String value) {
        Intrinsics.checkNotNullParameter(value, "name");
        this.name = value;
        // take counts UTF-16 chars, so a 30-char name keeps its first 24.
        this.name = kotlin.text.StringsKt.take(value, 24);
    }
}
