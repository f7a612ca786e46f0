// Stand-in for the VM-upgrade library's message (Qualcomm VM-upgrade code, not served).
package app.vmu.upgrade.message;

import java.util.Arrays;

/** A VM-upgrade message: opcode u8, length u16 BE, then that many data bytes. */
public class UpgradeMessage {
    public final int opcode;
    public final byte[] data;

    public UpgradeMessage(byte[] bytes) throws UpgradeMessageException {
        if (bytes.length < 3) {
            throw new UpgradeMessageException("A VM-upgrade message has at least 3 bytes");
        }
        int length = ((bytes[1] & 0xFF) << 8) | (bytes[2] & 0xFF);
        if (bytes.length != 3 + length) {
            throw new UpgradeMessageException("Length " + length + " does not match " + (bytes.length - 3) + " data bytes");
        }
        opcode = bytes[0] & 0xFF;
        data = Arrays.copyOfRange(bytes, 3, bytes.length);
    }

    /** The wire form of a message. */
    public static byte[] build(int opcode, byte[] data) {
        byte[] bytes = new byte[3 + data.length];
        bytes[0] = (byte) opcode;
        bytes[1] = (byte) (data.length >> 8);
        bytes[2] = (byte) data.length;
        System.arraycopy(data, 0, bytes, 3, data.length);
        return bytes;
    }
}
