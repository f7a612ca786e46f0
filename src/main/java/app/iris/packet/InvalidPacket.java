/*
 * Packet returned by decodeSafely when decoding the given bytes throws.
 */
package app.iris.packet;

import kotlin.jvm.internal.Intrinsics;

public final class InvalidPacket extends Packet {
    public InvalidPacket(byte[] data, Exception exception) {
        Intrinsics.checkNotNullParameter(data, "data");
    }
}
