// Stand-in for the GAIA library's data packet (Qualcomm GAIA/VM-upgrade code, not served).
package app.vmu.packet.upgrade;

import app.vmu.packet.InvalidPacketException;

/** A GAIA frame read while the data endpoint is RWCP. */
public class UpgradeDataPacket extends UpgradePacket {
    public UpgradeDataPacket(byte[] bytes) throws InvalidPacketException {
        super(bytes);
    }
}
