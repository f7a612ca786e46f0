/*
 * Represents one protocol packet: a 16-bit command, a 16-bit header carrying two flag bits and a
 * length, an optional key index byte, and a payload parsed by FieldFactory. Companion.decode fills
 * a Packet from raw bytes, and decodeSafely wraps it so that failures become an InvalidPacket.
 * Packets built with create carry only a command, length and payload.
 */
package app.iris.packet;

import app.iris.param.BytesParam;
import app.iris.param.FieldFactory;
import app.iris.param.Parameter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;

public class Packet {
    public static final Companion Companion = new Companion(null);
    /**
     * First big-endian 16-bit value of the frame.
     */
    public int command;
    public boolean encrypted;
    /**
     * The low 15 bits of the header, which still include the response bit 14.
     */
    public int length;
    /**
     * Null unless decode read a key index byte. It is taken from a signed byte, so it ranges from
     * -128 to 127.
     */
    public Integer keyIndex;
    public Parameter payload;
    public boolean response;

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        /** Decodes the data, turning any failure into an {@link InvalidPacket}; bit 2 of the mask defaults raw to false. */
        public static Packet decodeSafely$default(Companion companion, byte[] data, boolean raw, int mask) {
            if ((mask & 2) != 0) {
                raw = false;
            }
            Intrinsics.checkNotNullParameter(data, "data");
            Packet packet;
            // Any exception, including an EOFException from a frame shorter than four bytes,
            // produces an InvalidPacket instead of propagating.
            try {
                packet = companion.decode(data, raw);
            } catch (Exception e) {
                packet = new InvalidPacket(data, e);
            }
            return packet;
        }

        /**
         * Leaves encrypted and response false and keyIndex null; decode sets them afterwards.
         */
        public final Packet create(int command, int length, Parameter parameter) {
            Packet packet = new Packet();
            packet.command = command;
            packet.length = length;
            packet.payload = parameter;
            return packet;
        }

        public final Packet decode(byte[] data, boolean raw) throws java.io.EOFException {
            Buffer buffer = new Buffer();
            buffer.write(data);
            // okio reads big-endian; if fewer than four bytes are present, one of these two reads
            // throws EOFException.
            short command = (short) (buffer.readShort() & 65535);
            int header = buffer.readShort() & 65535;
            // Example: header 0xC003 gives encrypted and response both true and length 0x4003 =
            // 16387, which skips the key index read below.
            int length = header & 32767;
            Packet created = create(command, length, null);
            // With only the four header bytes, the payload stays null and the flags stay false
            // even if the header sets them.
            if (!buffer.exhausted()) {
                Parameter parameter = null;
                if (raw) {
                    // Raw mode copies every remaining byte into the payload and never sets the
                    // flag fields or keyIndex.
                    parameter = new BytesParam(buffer.readByteArray());
                } else {
                    // The top bit of the header marks encryption, the next one a response.
                    boolean isEncrypted = !((header & 32768) == 0);
                    created.encrypted = isEncrypted;
                    created.response = !((header & 16384) == 0);
                    if (isEncrypted && length != 16387) {
                        created.keyIndex = Integer.valueOf(buffer.readByte());
                    }
                    // The key index byte can consume the last byte, in which case no payload is
                    // parsed.
                    if (!buffer.exhausted()) {
                        parameter = FieldFactory.INSTANCE.create(command, length, buffer, created.encrypted);
                    }
                }
                created.payload = parameter;
            }
            return created;
        }
    }
}
