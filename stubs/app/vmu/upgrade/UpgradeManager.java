// Stand-in for the VM-upgrade library's upgrade manager (Qualcomm VM-upgrade code, not served).
package app.vmu.upgrade;

import app.iris.upgrade.GaiaManager;
import app.vmu.upgrade.message.UpgradeMessage;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;

/**
 * Runs the VM-upgrade exchange over GAIA UPGRADE_CONTROL (0x0642): sync, start, then the image in
 * the pieces the device asks for, one piece per acknowledged control write (or, with the RWCP data
 * endpoint on, each piece at once over RWCP), then transfer complete and commit.
 */
public class UpgradeManager {
    public static final int START_REQ = 1, START_CFM = 2, DATA_BYTES_REQ = 3, DATA = 4, ABORT_CFM = 8,
            TRANSFER_COMPLETE_IND = 11, TRANSFER_COMPLETE_RES = 12, COMMIT_REQ = 15, COMMIT_CFM = 16,
            ERROR_WARN_IND = 17, COMPLETE_IND = 18, SYNC_REQ = 19, SYNC_CFM = 20, START_DATA_REQ = 21;

    /** The last error, if any. */
    public static final class State {
        public UpgradeError error;

        public void setError(UpgradeError error) {
            this.error = error;
        }
    }

    public final GaiaManager gaia;
    public final State state = new State();
    public boolean enabled;
    public boolean isUpgrading;
    public boolean showDebugLogs;
    public boolean resumePending;
    public boolean notificationEnabled;
    public int sequence;
    public int offset;
    public int dataOffset;
    public int packetMaxLength = 8;
    public File firmwareFile;
    public byte[] image;
    /** End (exclusive) of the piece the device asked for last. */
    private int requestEnd;
    /** Image offsets reached by the data segments RWCP has not acknowledged yet. */
    private final LinkedList<Integer> pieceEnds = new LinkedList<>();

    public UpgradeManager(GaiaManager gaia) {
        this.gaia = gaia;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void startTransfer() {
        isUpgrading = true;
        resetTransfer();
    }

    /** Starts over from the sync request, offset 0. */
    public void resetTransfer() {
        offset = 0;
        pieceEnds.clear();
        requestEnd = 0;
        send(SYNC_REQ, Arrays.copyOf(image != null ? image : new byte[0], 4));
    }

    public void handleMessage(UpgradeMessage message) {
        switch (message.opcode) {
            case SYNC_CFM:
                send(START_REQ, new byte[0]);
                break;
            case START_CFM:
                send(START_DATA_REQ, new byte[0]);
                break;
            case DATA_BYTES_REQ: {
                // [u32 number of bytes][u32 offset from the current position]
                byte[] d = message.data;
                int count = ((d[0] & 0xFF) << 24) | ((d[1] & 0xFF) << 16) | ((d[2] & 0xFF) << 8) | (d[3] & 0xFF);
                int skip = ((d[4] & 0xFF) << 24) | ((d[5] & 0xFF) << 16) | ((d[6] & 0xFF) << 8) | (d[7] & 0xFF);
                offset += skip;
                requestEnd = Math.min(image.length, offset + count);
                sendNextData();
                break;
            }
            case TRANSFER_COMPLETE_IND:
                send(TRANSFER_COMPLETE_RES, new byte[]{0});
                break;
            case COMMIT_REQ:
                send(COMMIT_CFM, new byte[]{0});
                break;
            case COMPLETE_IND:
            case ABORT_CFM:
                isUpgrading = false;
                gaia.onUpgradeEnded();
                break;
            case ERROR_WARN_IND:
                reportError(new UpgradeError(message.data.length > 1 ? message.data[1] : -1));
                break;
            default:
                break;
        }
    }

    /** An acknowledged control write lets the next piece of the requested bytes go out. */
    public void onControlAcknowledged() {
        if (isUpgrading && offset < requestEnd) {
            sendNextData();
        }
    }

    public void reportError(UpgradeError error) {
        state.setError(error);
        isUpgrading = false;
        gaia.onUpgradeEnded();
    }

    private void sendNextData() {
        // [more data flag][image bytes], no larger than the packet allows after the message header
        int size = Math.max(1, Math.min(requestEnd - offset, packetMaxLength - 4));
        byte[] data = new byte[size + 1];
        data[0] = (byte) (offset + size >= image.length ? 1 : 0);
        System.arraycopy(image, offset, data, 1, size);
        offset += size;
        if (gaia.notifying) {
            // RWCP data endpoint: the whole piece goes out now as GAIA frames in RWCP segments;
            // progress follows the segment acknowledgements
            pieceEnds.add(offset);
            gaia.client.protocol.sendData(frame(UpgradeMessage.build(DATA, data)));
            if (offset < requestEnd) {
                sendNextData();
            }
            return;
        }
        send(DATA, data);
        gaia.onUpgradeProgress(offset * 100.0 / image.length);
    }

    /** RWCP acknowledged this many data segments: reports the image offset they reach. */
    public void onDataAcknowledged(int segments) {
        Integer end = null;
        for (int i = 0; i < segments && !pieceEnds.isEmpty(); i++) {
            end = pieceEnds.removeFirst();
        }
        if (end != null && isUpgrading) {
            gaia.onUpgradeProgress(end * 100.0 / image.length);
        }
    }

    /** An UPGRADE_CONTROL (0x0642) GAIA frame of vendor 0x000A carrying the message. */
    private static byte[] frame(byte[] message) {
        byte[] bytes = new byte[4 + message.length];
        bytes[1] = 0x0A;
        bytes[2] = 0x06;
        bytes[3] = 0x42;
        System.arraycopy(message, 0, bytes, 4, message.length);
        return bytes;
    }

    private void send(int opcode, byte[] data) {
        gaia.sendPacket(gaia.buildPacket(0x642, UpgradeMessage.build(opcode, data)));
    }
}
