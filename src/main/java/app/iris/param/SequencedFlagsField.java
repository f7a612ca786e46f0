/*
 * Extends VersionParam with a sequence byte and a flags byte after the parent's fields.
 * FieldFactory picks it for sub-type 11 when rssiPacket is set.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.common.popup.AppUtils;
import app.outline.NavArgsHelper;

public final class SequencedFlagsField extends VersionParam {

    public int sequence;

    public int flags;

    /**
     * Bit 2 of i sets flags to -1, so the no-argument constructor yields sequence 0 and flags -1
     * until read runs.
     */
    public SequencedFlagsField(int sequence, int flags, int i) {
        super(0, (byte) 0, 0, 7);
        if ((i & 1) != 0) {
            sequence = 0;
        }
        if ((i & 2) != 0) {
            flags = -1;
        }
        this.sequence = sequence;
        this.flags = flags;
    }

    public SequencedFlagsField() {
        this(0, 0, 3);
    }

    @Override
    public void write(okio.Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        super.write(buffer);
        buffer.writeByte(sequence);
        buffer.writeByte(flags);
    }

    @Override
    public void read(okio.Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        super.read(buffer);
        sequence = buffer.readByte() & 0xFF;
        // Unlike sequence, flags is not masked, so bytes above 127 come back negative before
        // formatValue sees them.
        flags = buffer.readByte();
    }

    @Override
    public String value() {
        StringBuilder sb = NavArgsHelper.newBuilder("Seq: ");
        sb.append(sequence);
        sb.append(' ');
        sb.append(AppUtils.formatValue(Integer.valueOf(flags)));
        return sb.toString();
    }
}
