// Stand-in for the VM-upgrade library's message exception (Qualcomm VM-upgrade code, not served).
package app.vmu.upgrade.message;

/** A VM-upgrade message or image that cannot be read. */
public class UpgradeMessageException extends Exception {
    public UpgradeMessageException(String message) {
        super(message);
    }
}
