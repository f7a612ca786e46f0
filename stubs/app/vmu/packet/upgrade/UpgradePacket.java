// Stand-in for the GAIA library's BLE packet (Qualcomm GAIA/VM-upgrade code, not served).
package app.vmu.packet.upgrade;

import app.vmu.packet.InvalidPacketException;

import java.util.Arrays;

/** A GAIA frame: vendor u16, command u16 (bit 0x8000 marks an acknowledgement), payload. */
public class UpgradePacket {
    public final int vendor;
    public final int command;
    public final byte[] payload;

    public UpgradePacket(byte[] bytes) throws InvalidPacketException {
        if (bytes == null || bytes.length < 4) {
            throw new InvalidPacketException("A GAIA frame has at least 4 bytes");
        }
        vendor = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        command = ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
        payload = Arrays.copyOfRange(bytes, 4, bytes.length);
    }

    public boolean isAck() {
        return (command & 0x8000) != 0;
    }
}
