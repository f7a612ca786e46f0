package app.iris.param;

import support.text.builder.StringBuilders;

public final class SequencedDataField extends VersionParam {

    public int sequence;

    public byte[] data;

    /**
     * Bit 1 of i sets sequence to 0 and bit 2 sets empty data, so the factory's null data is
     * replaced before it is stored.
     */
    public SequencedDataField(int sequence, byte[] data, int i) {
        super(0, (byte) 0, 0, 7);
        if ((i & 1) != 0) {
            sequence = 0;
        }
        if ((i & 2) != 0) {
            data = new byte[0];
        }
        j.z.c.j_2.e(data, "data");
        this.sequence = sequence;
        this.data = data;
    }

    @Override
    public void write(j0.e_2 buffer) {
        j.z.c.j_2.e(buffer, "buffer");
        super.write(buffer);
        buffer.C0(sequence);
        buffer.A0(data);
    }

    @Override
    public void read(j0.e_2 buffer) {
        j.z.c.j_2.e(buffer, "buffer");
        super.read(buffer);
        // The sequence is masked to 0..255, so a value such as 200 survives a round trip.
        sequence = buffer.readByte() & 0xFF;
        data = buffer.W();
    }

    @Override
    public String value() {
        // For sequence 5 with 12 data bytes, this yields "Seq: 5 12 bytes".
        StringBuilder sb = StringBuilders.newBuilder("Seq: ");
        sb.append(sequence);
        sb.append(' ');
        return StringBuilders.appendAndBuild(sb, this.data.length, " bytes");
    }
}
