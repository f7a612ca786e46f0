/*
 * Timer task that, when it fires, logs a timeout error, empties the owner session's command queue,
 * clears its write and acknowledgement flags and resets the session.
 */
package app.device.ble;

import app.common.popup.AppUtils;
import app.iris.log.LogListener;
import app.iris.log.LogStatus;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {
    public final BleDeviceSession owner;

    public TimeoutTask(BleDeviceSession ownerSession) {
        this.owner = ownerSession;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        LogListener callbacks = this.owner.gattCallbacks;
        // The listener is optional; without one the timeout is silent, but the cleanup below still
        // runs.
        if (callbacks != null) {
            callbacks.onLogMessage(AppUtils.createLogMessage("Command timed out", LogStatus.ERROR));
        }
        this.owner.commandQueue.clear();
        BleDeviceSession session = this.owner;
        session.writePending = false;
        session.waitingForAck = false;
        session.reset();
    }
}
