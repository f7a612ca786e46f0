package app.iris.param;

import app.common.popup.AppUtils;
import support.text.builder.StringBuilders;

public final class SequencedFlagsField extends VersionParam {

    public int sequence;

    public int flags;

    /**
     * Bit 1 of i sets sequence to 0 and bit 2 sets flags to -1, so the no-argument constructor
     * starts with flags at -1.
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
    public void write(j0.e_2 buffer) {
        j.z.c.j_2.e(buffer, "buffer");
        super.write(buffer);
        buffer.C0(sequence);
        buffer.C0(flags);
    }

    @Override
    public void read(j0.e_2 buffer) {
        j.z.c.j_2.e(buffer, "buffer");
        super.read(buffer);
        // Sequence is unsigned (0..255) while flags stays signed, matching the write order.
        sequence = buffer.readByte() & 0xFF;
        flags = buffer.readByte();
    }

    @Override
    public String value() {
        // For example, this gives "Seq: 5 " followed by flags as formatted by AppUtils.
        StringBuilder sb = StringBuilders.newBuilder("Seq: ");
        sb.append(sequence);
        sb.append(' ');
        sb.append(AppUtils.formatValue(Integer.valueOf(flags)));
        return sb.toString();
    }
}
