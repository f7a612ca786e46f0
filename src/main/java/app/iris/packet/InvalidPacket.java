package app.iris.packet;

import j.z.c.j_2;

/**
 * Keeps Packet defaults: command 0, length 0, payload null, flags false.
 */
public final class InvalidPacket extends Packet {
    public InvalidPacket(byte[] data, Exception exception) {
        j_2.e(data, "data");
    }
}
