// Stand-in for the VM-upgrade library's error (Qualcomm VM-upgrade code, not served).
package app.vmu.upgrade;

import app.vmu.upgrade.message.UpgradeMessageException;

/** An upgrade failure: a numbered reason (6 = no image file) or a message that could not be read. */
public class UpgradeError {
    public final int code;
    public final Exception exception;

    public UpgradeError(int code) {
        this.code = code;
        this.exception = null;
    }

    public UpgradeError(UpgradeMessageException exception) {
        this.code = 0;
        this.exception = exception;
    }

    public String message() {
        return exception != null ? exception.getMessage() : "Upgrade error " + code;
    }
}
