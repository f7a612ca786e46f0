/*
 * Extends VersionParam with an unsigned sequence byte and trailing data, read and written after
 * the parent's own fields. value sums them up as the sequence plus a byte count.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.outline.NavArgsHelper;

public final class SequencedDataField extends VersionParam {

    public int sequence;

    public byte[] data;

    public SequencedDataField(int sequence, byte[] data, int i) {
        super(0, (byte) 0, 0, 7);
        if ((i & 1) != 0) {
            sequence = 0;
        }
        if ((i & 2) != 0) {
            data = new byte[0];
        }
        Intrinsics.checkNotNullParameter(data, "data");
        this.sequence = sequence;
        this.data = data;
    }

    @Override
    public void write(okio.Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        super.write(buffer);
        buffer.writeByte(sequence);
        buffer.write(data);
    }

    @Override
    public void read(okio.Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        super.read(buffer);
        // Masking with 0xFF keeps the sequence in 0 to 255, so a 0xC8 byte gives 200 rather than
        // -56.
        sequence = buffer.readByte() & 0xFF;
        // Takes every remaining byte, so nothing can follow this field in the buffer.
        data = buffer.readByteArray();
    }

    @Override
    public String value() {
        StringBuilder sb = NavArgsHelper.newBuilder("Seq: ");
        sb.append(sequence);
        sb.append(' ');
        return NavArgsHelper.appendAndBuild(sb, this.data.length, " bytes");
    }
}
