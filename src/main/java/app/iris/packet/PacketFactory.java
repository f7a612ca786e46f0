package app.iris.packet;

import app.iris.param.BytesParam;
import app.iris.param.FieldFactory;
import app.iris.param.Parameter;

import j0.e_2;

public final class PacketFactory {
    public static final PacketFactory INSTANCE = new PacketFactory();

    /**
     * Unlike the other builders, this sets length 513 and leaves payload null.
     */
    public final Packet createDefault() {
        Packet packet = new Packet();
        packet.command = 21;
        packet.length = 513;
        packet.payload = null;
        return packet;
    }

    public final Packet createChecksummed(int code, byte[] bytes) {
        e_2 buffer = new e_2();
        buffer.C0(code);
        buffer.C0(0);
        buffer.C0(bytes.length);
        buffer.A0(bytes);
        byte[] frame = buffer.W();
        int length = frame.length;
        byte checksum = 0;
        // checksum is the negated byte sum modulo 256. For bytes 0,0,1,5 it is -6 (0xFA). The zero
        // total holds only if index 1 was zero while summing.
        for (int i = 0; i < length; i++) {
            checksum = (byte) (checksum - frame[i]);
        }
        // The second byte holds the checksum, so the frame bytes sum to zero.
        frame[1] = checksum;
        e_2 frameBuffer = new e_2();
        frameBuffer.A0(frame);
        // The payload is built by parsing the finished frame back as command 21.
        Parameter create = FieldFactory.INSTANCE.create(21, 0, frameBuffer, false);
        Packet packet = new Packet();
        packet.command = 21;
        packet.length = 0;
        packet.payload = create;
        return packet;
    }

    public final Packet createSimple(int value) {
        // value is narrowed to a byte, so 256 sends 0.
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
