/*
 * Immutable upgrade status made of an in-progress flag, an upload progress value and a status
 * string. copy$default builds a changed copy where a set mask bit keeps the old field, and the
 * mask constructor gives defaults for set bits.
 */
package app.device.ble;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class IrisUpgradeState {
    public final boolean upgrading;
    public final String status;
    public final double uploadProgress;

    /**
     * Bits are 1 for upgrading, 2 for uploadProgress and 4 for status. Mask 3 keeps the flag and
     * the progress and takes the new status, which must not be null.
     */
    public static IrisUpgradeState copy$default(IrisUpgradeState irisUpgradeState, boolean upgrading, double uploadProgress, String status, int mask) {
        if ((mask & 1) != 0) {
            upgrading = irisUpgradeState.upgrading;
        }
        if ((mask & 2) != 0) {
            uploadProgress = irisUpgradeState.uploadProgress;
        }
        if ((mask & 4) != 0) {
            status = irisUpgradeState.status;
        }
        // Checked after the reads, so a null source with any bit set fails earlier, at the field
        // access.
        Objects.requireNonNull(irisUpgradeState);
        Intrinsics.checkNotNullParameter(status, "status");
        return new IrisUpgradeState(upgrading, uploadProgress, status);
    }

    public IrisUpgradeState() {
        // Mask 7 sets all three bits, giving false, 0.0 and an empty status.
        this(false, 0.0d, null, 7);
    }

    public IrisUpgradeState(boolean upgrading2, double uploadProgress2, String status2) {
        Intrinsics.checkNotNullParameter(status2, "status");
        this.upgrading = upgrading2;
        this.uploadProgress = uploadProgress2;
        this.status = status2;
    }

    // The status argument is not read: a cleared mask bit passes null.
    public IrisUpgradeState(boolean upgrading, double uploadProgress, String status, int mask) {
        this((mask & 1) != 0 ? false : upgrading, (mask & 2) != 0 ? 0.0d : uploadProgress, (mask & 4) != 0 ? "" : null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IrisUpgradeState) {
                IrisUpgradeState irisUpgradeState = (IrisUpgradeState) other;
                // Double.compare treats NaN as equal to itself and separates 0.0 from -0.0,
                // consistent with Double.hashCode.
                if (this.upgrading == irisUpgradeState.upgrading && Double.compare(this.uploadProgress, irisUpgradeState.uploadProgress) == 0 && Intrinsics.areEqual(this.status, irisUpgradeState.status)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is (upgrading ? 1 : 0) * 31, plus the progress hash, times 31, plus the status
        // hash.
        int result = (this.upgrading ? 1 : 0) * 31;
        result = (Double.hashCode(this.uploadProgress) + result) * 31;
        String str = this.status;
        return result + (str != null ? str.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IrisUpgradeState(upgrading=");
        sb.append(this.upgrading);
        sb.append(", uploadProgress=");
        sb.append(this.uploadProgress);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(")");
        return sb.toString();
    }
}
