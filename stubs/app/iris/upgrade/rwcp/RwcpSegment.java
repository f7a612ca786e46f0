// Stand-in for the RWCP library's segment (Qualcomm RWCP code, not served).
package app.iris.upgrade.rwcp;

import java.util.Arrays;

/** One RWCP segment: a header byte (operation in the top 2 bits, sequence in the low 6), then data. */
public class RwcpSegment {
    public final int header;
    public final int operation;
    public final int sequence;
    public final byte[] payload;

    public RwcpSegment(int operation, int sequence) {
        this(operation, sequence, new byte[0]);
    }

    public RwcpSegment(int operation, int sequence, byte[] payload) {
        this.operation = operation;
        this.sequence = sequence;
        this.header = (operation << 6) | (sequence & 0x3F);
        this.payload = payload;
    }

    /** Parses received bytes; an empty array gives operation -1. */
    public RwcpSegment(byte[] bytes) {
        this.header = bytes.length > 0 ? bytes[0] & 0xFF : -1;
        this.operation = bytes.length > 0 ? header >> 6 : -1;
        this.sequence = bytes.length > 0 ? header & 0x3F : -1;
        this.payload = bytes.length > 0 ? Arrays.copyOfRange(bytes, 1, bytes.length) : new byte[0];
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[payload.length + 1];
        bytes[0] = (byte) header;
        System.arraycopy(payload, 0, bytes, 1, payload.length);
        return bytes;
    }
}
