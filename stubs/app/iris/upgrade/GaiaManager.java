// Stand-in for the GAIA library's manager (Qualcomm GAIA/VM-upgrade code, not served).
package app.iris.upgrade;

import app.device.ble.BleDeviceSession;
import app.device.ble.IrisUpgradeState;
import app.iris.packet.Packet;
import app.iris.param.BytesParam;
import app.vmu.packet.upgrade.UpgradePacket;
import app.vmu.upgrade.UpgradeManager;

/**
 * GAIA side of a headset upgrade: builds vendor 0x000A frames, sends them through the session's
 * command queue, and answers device requests with acknowledgements.
 */
public class GaiaManager {
    public final BleDeviceSession session;
    /** 0 while acknowledgements come over the GAIA channel, otherwise data packets over RWCP. */
    public int mode;
    public final UpgradeManager transport = new UpgradeManager(this);
    public final RwcpClient client = new RwcpClient(this);
    /** The RWCP data endpoint is on. */
    public boolean notifying;
    public int mtuSize;

    public GaiaManager(BleDeviceSession session) {
        this.session = session;
    }

    public Packet buildPacket(int command, byte[] payload) {
        return Packet.Companion.create(10, command, payload.length > 0 ? new BytesParam(payload) : null);
    }

    public void sendPacket(Packet packet) {
        session.enqueueCommand(packet);
    }

    /** Registers for a device event (0x4001), e.g. 18 for VM-upgrade messages. */
    public void sendCommand(int event) {
        sendPacket(buildPacket(0x4001, new byte[]{(byte) event}));
    }

    /** Answers a device request with the acknowledgement bit set and the status byte. */
    public void sendAcknowledgement(UpgradePacket packet, int status, byte[] payload) {
        Packet ack = Packet.Companion.create(packet.vendor, packet.command & 0x7FFF, payload != null ? new BytesParam(payload) : null);
        ack.encrypted = true;
        ack.keyIndex = status;
        sendPacket(ack);
    }

    /** Upgrade connect/disconnect/control and the data endpoint mode commands. */
    public boolean isSupportedCommand(int command) {
        return (command >= 0x640 && command <= 0x642) || command == 0x22E || command == 0x2AE;
    }

    /**
     * Asks for the RWCP data endpoint (0x022E) on or off, then reads the mode back (0x02AE): the
     * answer to that read is what switches RWCP on for the transfer.
     */
    public void setGaiaEnabled(boolean enabled) {
        sendPacket(buildPacket(0x22E, new byte[]{(byte) (enabled ? 1 : 0)}));
        sendPacket(buildPacket(0x2AE, new byte[0]));
    }

    /** Publishes transfer progress as a percentage. */
    public void onUpgradeProgress(double percent) {
        session.getProgressState().setValue(new IrisUpgradeState(true, percent, "Data transfer"));
    }

    /** Publishes the end of the upgrade, successful or not, and closes the upgrade connection. */
    public void onUpgradeEnded() {
        sendPacket(buildPacket(0x641, new byte[0]));
        session.getProgressState().setValue(new IrisUpgradeState(false, 0.0, transport.state.error == null ? "" : transport.state.error.message()));
    }
}
