/*
 * Reads a string whose byte length is the inherited count after the parent's read, and passes it
 * to IrisState.copy as the sixth argument.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.device.ble.IrisState;

/**
 * String parameter
 */
public final class StringField extends VersionParam {

    public String text;

    public StringField(String text, int i) {
        super(0, (byte) 0, 0, 7);
        String str = (i & 1) != 0 ? "" : text;
        Intrinsics.checkNotNullParameter(str, "value");
        this.text = str;
    }

    @Override
    public void read(okio.Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        super.read(buffer);
        // Reads exactly count bytes as UTF-8, so any bytes after the string stay in the buffer; a
        // count past the end makes okio throw.
        this.text = buffer.readString(this.count, kotlin.text.Charsets.UTF_8);
    }

    @Override
    public IrisState apply(IrisState currentState) {
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        // 131039 is 0x1FFFF with only bit 5 clear, the sixth argument slot.
        currentState = IrisState.copy(currentState, false, 0, null, null, null, this.text, false, false, 0f, false, 0, 0f, 0f, 0f, 0f, false, null, 131039);
        return currentState;
    }

    @Override
    public void write(okio.Buffer builder) {
        Intrinsics.checkNotNullParameter(builder, "buffer");
        super.write(builder);
        // Writes the text's UTF-8 bytes with no terminator, after whatever super.write emits.
        builder.writeString(this.text, kotlin.text.Charsets.UTF_8);
    }

    @Override
    public String value() {
        String str = this.text;
        return str;
    }
}
