/*
 * Models the firmware update process as a closed set of state objects that callers switch on by
 * type. States that carry no data are shared singletons (Unavailable, NotChecked, Checking, Ready,
 * Applied). The others carry data and compare by value: an exception for check or extraction
 * failures, the offered firmware, a download progress number, or the firmware plus its two image
 * files. Every data-carrying state requires non-null constructor arguments. The shown code places
 * no order on the states; callers decide when one replaces another.
 */
package app.firmware;

import com.drareria.irisapi.model.IrisAvailableFirmware;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public abstract class FirmwareState {
    public FirmwareState() {
    }

    /**
     * Every subclass calls this constructor with null; it only forwards to the no-argument
     * constructor.
     */
    public FirmwareState(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * The data-free states do not override equals, so equality is identity. A separately
     * constructed Unavailable is not equal to INSTANCE, so callers should always use INSTANCE.
     */
    public static final class Unavailable extends FirmwareState {
        public static final Unavailable INSTANCE = new Unavailable();

        public Unavailable() {
            super(null);
        }
    }

    public static final class NotChecked extends FirmwareState {
        public static final NotChecked INSTANCE = new NotChecked();

        public NotChecked() {
            super(null);
        }
    }

    public static final class CheckError extends FirmwareState {
        public final Exception exception;

        public CheckError(Exception exception) {
            super(null);
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        /**
         * Equality defers to the exception's equals, and Throwable keeps identity equality. Two
         * CheckErrors are therefore equal only when they wrap the same exception object.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof CheckError) && Intrinsics.areEqual(this.exception, ((CheckError) obj).exception);
            }
            return true;
        }

        public int hashCode() {
            Exception exc = this.exception;
            if (exc != null) {
                return exc.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("CheckError(exception=");
            sb.append(this.exception);
            sb.append(")");
            return sb.toString();
        }
    }

    public static final class Checking extends FirmwareState {
        public static final Checking INSTANCE = new Checking();

        public Checking() {
            super(null);
        }
    }

    public static final class FirmwareUpgradeAvailable extends FirmwareState {
        public final IrisAvailableFirmware firmware;

        public FirmwareUpgradeAvailable(IrisAvailableFirmware irisAvailableFirmware) {
            super(null);
            Intrinsics.checkNotNullParameter(irisAvailableFirmware, "firmware");
            this.firmware = irisAvailableFirmware;
        }

        /**
         * Equality and hash rest entirely on IrisAvailableFirmware's own equals and hashCode.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof FirmwareUpgradeAvailable) && Intrinsics.areEqual(this.firmware, ((FirmwareUpgradeAvailable) obj).firmware);
            }
            return true;
        }

        public int hashCode() {
            IrisAvailableFirmware irisAvailableFirmware = this.firmware;
            if (irisAvailableFirmware != null) {
                return irisAvailableFirmware.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("FirmwareUpgradeAvailable(firmware=");
            sb.append(this.firmware);
            sb.append(")");
            return sb.toString();
        }
    }

    public static final class Downloading extends FirmwareState {
        /**
         * Stored exactly as given, with no range check. Two Downloading states with the same
         * number are equal, so emitting the same progress twice yields equal states.
         */
        public final int progress;

        public Downloading(int progress) {
            super(null);
            this.progress = progress;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof Downloading) && this.progress == ((Downloading) obj).progress;
            }
            return true;
        }

        public int hashCode() {
            return Integer.hashCode(this.progress);
        }

        public String toString() {
            return new StringBuilder("Downloading(progress=").append(this.progress).append(")").toString();
        }
    }

    public static final class ExtractionError extends FirmwareState {
        public final Exception exception;

        public ExtractionError(Exception exception) {
            super(null);
            Intrinsics.checkNotNullParameter(exception, "exception");
            this.exception = exception;
        }

        /**
         * The instanceof check keeps an ExtractionError unequal to a CheckError even when both
         * wrap the same exception object.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof ExtractionError) && Intrinsics.areEqual(this.exception, ((ExtractionError) obj).exception);
            }
            return true;
        }

        public int hashCode() {
            Exception exc = this.exception;
            if (exc != null) {
                return exc.hashCode();
            }
            return 0;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("ExtractionError(exception=");
            sb.append(this.exception);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Holds the firmware together with its two image files, all of which the constructor requires.
     */
    public static final class FirmwareUpgradeReadyToApply extends FirmwareState {
        public final IrisAvailableFirmware firmware;
        public final File qccImage;
        public final File dspImage;

        public FirmwareUpgradeReadyToApply(IrisAvailableFirmware irisAvailableFirmware, File qccFile, File dspFile) {
            super(null);
            Intrinsics.checkNotNullParameter(irisAvailableFirmware, "firmware");
            Intrinsics.checkNotNullParameter(qccFile, "qccImage");
            Intrinsics.checkNotNullParameter(dspFile, "dspImage");
            this.firmware = irisAvailableFirmware;
            this.qccImage = qccFile;
            this.dspImage = dspFile;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof FirmwareUpgradeReadyToApply) {
                    FirmwareUpgradeReadyToApply firmwareUpgradeReadyToApply = (FirmwareUpgradeReadyToApply) obj;
                    if (Intrinsics.areEqual(this.firmware, firmwareUpgradeReadyToApply.firmware) && Intrinsics.areEqual(this.qccImage, firmwareUpgradeReadyToApply.qccImage) && Intrinsics.areEqual(this.dspImage, firmwareUpgradeReadyToApply.dspImage)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Hash is (firmware*31 + qcc)*31 + dsp. File equality compares abstract pathnames, not
         * file contents, so two states pointing at the same paths are equal.
         */
        public int hashCode() {
            IrisAvailableFirmware irisAvailableFirmware = this.firmware;
            int dspHash = 0;
            int hashCode = (irisAvailableFirmware != null ? irisAvailableFirmware.hashCode() : 0) * 31;
            File qccFile = this.qccImage;
            int hashCode2 = (hashCode + (qccFile != null ? qccFile.hashCode() : 0)) * 31;
            File dspFile = this.dspImage;
            if (dspFile != null) {
                dspHash = dspFile.hashCode();
            }
            return hashCode2 + dspHash;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder("FirmwareUpgradeReadyToApply(firmware=");
            sb.append(this.firmware);
            sb.append(", qccImage=");
            sb.append(this.qccImage);
            sb.append(", dspImage=");
            sb.append(this.dspImage);
            sb.append(")");
            return sb.toString();
        }
    }

    public static final class Ready extends FirmwareState {
        public static final Ready INSTANCE = new Ready();

        public Ready() {
            super(null);
        }
    }

    public static final class Applied extends FirmwareState {
        public static final Applied INSTANCE = new Applied();

        public Applied() {
            super(null);
        }
    }
}
