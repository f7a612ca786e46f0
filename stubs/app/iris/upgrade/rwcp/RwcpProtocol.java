// Stand-in for the RWCP library's client state machine (Qualcomm RWCP code, not served).
package app.iris.upgrade.rwcp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedList;

/**
 * Sending side of RWCP: data segments go out while credits last, are kept until acknowledged and
 * resent when the timeout fires. States: 0 LISTEN, 1 SYN_SENT, 2 ESTABLISHED, 3 CLOSING.
 */
public class RwcpProtocol {
    public interface Listener {
        void onTransferProgress(int acknowledged);

        void onTransferFailed();

        void onTransferFinished();
    }

    /** Writes one segment to the RWCP characteristic; false when the write could not start. */
    public interface SegmentWriter {
        boolean write(byte[] bytes);
    }

    public final Listener listener;
    public final SegmentWriter writer;
    public final LinkedList<RwcpSegment> pendingSegments = new LinkedList<>();
    public final LinkedList<RwcpSegment> unacknowledgedSegments = new LinkedList<>();
    public boolean debug;
    public int state;
    public int window = 15;
    public int credits = window;
    public int nextSequence;
    public int lastAckSequence = -1;
    public int successfulAcks;
    public int dataTimeout = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = this::resendSegments;

    public RwcpProtocol(Listener listener, SegmentWriter writer) {
        this.listener = listener;
        this.writer = writer;
    }

    /**
     * Queues data for sending: from LISTEN a session opens with SYN (the data follows its SYN_ACK),
     * in ESTABLISHED it goes out while credits last, while CLOSING it waits for the next session.
     */
    public boolean sendData(byte[] bytes) {
        pendingSegments.add(new RwcpSegment(0, 0, bytes));
        if (state == 0) {
            RwcpSegment syn = new RwcpSegment(1, nextSequence);
            if (!sendSegment(syn, 1000)) {
                return false;
            }
            state = 1;
            unacknowledgedSegments.add(syn);
            nextSequence = (nextSequence + 1) % 64;
            credits--;
        } else if (state == 2) {
            sendDataSegments();
        }
        return true;
    }

    public boolean sendSegment(RwcpSegment segment, int timeoutMs) {
        boolean sent = writer.write(segment.toBytes());
        if (sent) {
            startTimeout(timeoutMs);
        }
        return sent;
    }

    public void sendDataSegments() {
        while (credits > 0 && !pendingSegments.isEmpty()) {
            RwcpSegment data = pendingSegments.removeFirst();
            RwcpSegment segment = new RwcpSegment(0, nextSequence, data.payload);
            if (!sendSegment(segment, dataTimeout)) {
                pendingSegments.addFirst(data);
                return;
            }
            unacknowledgedSegments.add(segment);
            nextSequence = (nextSequence + 1) % 64;
            credits--;
        }
    }

    /**
     * Drops the unacknowledged segments of the given operation up to and including the sequence.
     * Returns how many were acknowledged, or -1 when none matched.
     */
    public int validateAck(int operation, int sequence) {
        int acknowledged = 0;
        while (!unacknowledgedSegments.isEmpty()) {
            RwcpSegment first = unacknowledgedSegments.getFirst();
            if (first.operation != operation && !(operation == 0 && first.operation == 1)) {
                break;
            }
            unacknowledgedSegments.removeFirst();
            acknowledged++;
            credits = Math.min(window, credits + 1);
            if (first.sequence == sequence) {
                lastAckSequence = sequence;
                successfulAcks++;
                return acknowledged;
            }
        }
        return acknowledged > 0 ? acknowledged : -1;
    }

    public void resendSegments() {
        for (RwcpSegment segment : unacknowledgedSegments) {
            writer.write(segment.toBytes());
        }
        if (!unacknowledgedSegments.isEmpty()) {
            startTimeout(dataTimeout);
        }
    }

    public void sendReset() {
        state = 3;
        RwcpSegment reset = new RwcpSegment(2, nextSequence);
        if (sendSegment(reset, dataTimeout)) {
            unacknowledgedSegments.add(reset);
        }
    }

    public void startTimeout(long delayMs) {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, delayMs);
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeout);
    }

    public void terminateSession() {
        reset(true);
    }

    /** Back to LISTEN; true also drops the data still waiting to be sent. */
    public void reset(boolean complete) {
        cancelTimeout();
        state = 0;
        nextSequence = 0;
        lastAckSequence = -1;
        credits = window;
        unacknowledgedSegments.clear();
        if (complete) {
            pendingSegments.clear();
        }
    }

    public void log(String message) {
        if (debug) {
            Log.d("RWCPClient", message);
        }
    }
}
