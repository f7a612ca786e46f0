// Stand-in for the GAIA library's acknowledgement packet (Qualcomm GAIA/VM-upgrade code, not served).
package app.vmu.packet.upgrade;

import app.vmu.packet.InvalidPacketException;

/** A GAIA frame read while the data endpoint is the GAIA channel itself. */
public class UpgradeAckPacket extends UpgradePacket {
    public UpgradeAckPacket(byte[] bytes) throws InvalidPacketException {
        super(bytes);
    }
}
