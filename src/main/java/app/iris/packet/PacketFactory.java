/*
 * Builds outgoing packets with fixed command and length codes. createChecksummed wraps caller
 * bytes in a frame whose checksum byte makes the whole frame sum to zero, then parses that frame
 * back through FieldFactory as the payload of command 21.
 */
package app.iris.packet;

import app.iris.param.BytesParam;
import app.iris.param.FieldFactory;
import app.iris.param.Parameter;

import okio.Buffer;

public final class PacketFactory {
    public static final PacketFactory INSTANCE = new PacketFactory();

    public final Packet createDefault() {
        Packet packet = new Packet();
        packet.command = 21;
        packet.length = 513;
        packet.payload = null;
        return packet;
    }

    public final Packet createChecksummed(int code, byte[] bytes) {
        Buffer buffer = new Buffer();
        // Frame layout is code, checksum slot (0 for now), byte count, then the bytes. writeByte
        // keeps only the low 8 bits, so a count above 255 wraps.
        buffer.writeByte(code);
        buffer.writeByte(0);
        buffer.writeByte(bytes.length);
        buffer.write(bytes);
        byte[] frame = buffer.readByteArray();
        int length = frame.length;
        byte checksum = 0;
        // Example: code 0 with bytes {5} gives 00 00 01 05; the sum is 6, so the checksum is -6,
        // which is 0xFA.
        for (int i = 0; i < length; i++) {
            checksum = (byte) (checksum - frame[i]);
        }
        // The second byte holds the checksum, so the frame bytes sum to zero.
        frame[1] = checksum;
        Buffer frameBuffer = new Buffer();
        frameBuffer.write(frame);
        Parameter create = FieldFactory.INSTANCE.create(21, 0, frameBuffer, false);
        Packet packet = new Packet();
        packet.command = 21;
        packet.length = 0;
        packet.payload = create;
        return packet;
    }

    /**
     * The value keeps only its low 8 bits when cast to a byte.
     */
    public final Packet createSimple(int value) {
        return createChecksummed(0, new byte[]{(byte) value});
    }

    public final Packet createFlagged() {
        BytesParam bytesParam = new BytesParam(new byte[]{(byte) 0});
        Packet packet = new Packet();
        packet.command = 10;
        packet.length = 393;
        packet.payload = bytesParam;
        return packet;
    }
}
