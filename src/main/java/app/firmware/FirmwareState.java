package app.firmware;

import com.drareria.irisapi.model.IrisAvailableFirmware;

import j.z.c.f;
import j.z.c.j_2;

import java.io.File;

/**
 * Field-less states don't override equals, so compare them with INSTANCE or instanceof; a second
 * new Unavailable() is not equal to INSTANCE.
 */
public abstract class FirmwareState {
    public FirmwareState() {
    }

    /**
     * Subclasses pass null here, and the argument is ignored.
     */
    public FirmwareState(f marker) {
        this();
    }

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

    /**
     * Holds the exception from a failed check. Equality is delegated to the exception.
     */
    public static final class CheckError extends FirmwareState {
        public final Exception exception;

        public CheckError(Exception exception) {
            super(null);
            j_2.e(exception, "exception");
            this.exception = exception;
        }

        /**
         * Exception keeps Object.equals, so two CheckErrors wrapping separately thrown exceptions
         * are unequal even with the same message.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof CheckError) && j_2.a(this.exception, ((CheckError) obj).exception);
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
            StringBuilder sb = b.b.a.a.a.D("CheckError(exception=");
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
            j_2.e(irisAvailableFirmware, "firmware");
            this.firmware = irisAvailableFirmware;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof FirmwareUpgradeAvailable) && j_2.a(this.firmware, ((FirmwareUpgradeAvailable) obj).firmware);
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
            StringBuilder sb = b.b.a.a.a.D("FirmwareUpgradeAvailable(firmware=");
            sb.append(this.firmware);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * No range check: progress is stored exactly as given.
     */
    public static final class Downloading extends FirmwareState {
        public final int progress;

        public Downloading(int progress) {
            super(null);
            this.progress = progress;
        }

        /**
         * Value equality: two Downloading states with the same progress are equal.
         */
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
            return b.b.a.a.a.u(b.b.a.a.a.D("Downloading(progress="), this.progress, ")");
        }
    }

    /**
     * Same equality rules as CheckError: equal only when the wrapped exceptions are equal.
     */
    public static final class ExtractionError extends FirmwareState {
        public final Exception exception;

        public ExtractionError(Exception exception) {
            super(null);
            j_2.e(exception, "exception");
            this.exception = exception;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return (obj instanceof ExtractionError) && j_2.a(this.exception, ((ExtractionError) obj).exception);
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
            StringBuilder sb = b.b.a.a.a.D("ExtractionError(exception=");
            sb.append(this.exception);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Both image files travel with the firmware they were extracted for.
     */
    public static final class FirmwareUpgradeReadyToApply extends FirmwareState {
        public final IrisAvailableFirmware firmware;
        public final File qccImage;
        public final File dspImage;

        public FirmwareUpgradeReadyToApply(IrisAvailableFirmware irisAvailableFirmware, File qccFile, File dspFile) {
            super(null);
            j_2.e(irisAvailableFirmware, "firmware");
            j_2.e(qccFile, "qccImage");
            j_2.e(dspFile, "dspImage");
            this.firmware = irisAvailableFirmware;
            this.qccImage = qccFile;
            this.dspImage = dspFile;
        }

        /**
         * File equality compares pathnames, not contents, so new images written to the same paths
         * compare equal.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof FirmwareUpgradeReadyToApply) {
                    FirmwareUpgradeReadyToApply firmwareUpgradeReadyToApply = (FirmwareUpgradeReadyToApply) obj;
                    if (j_2.a(this.firmware, firmwareUpgradeReadyToApply.firmware) && j_2.a(this.qccImage, firmwareUpgradeReadyToApply.qccImage) && j_2.a(this.dspImage, firmwareUpgradeReadyToApply.dspImage)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Combines the same three fields that equals compares, as (firmware*31 + qcc)*31 + dsp, so
         * equal states hash alike.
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
            StringBuilder sb = b.b.a.a.a.D("FirmwareUpgradeReadyToApply(firmware=");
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
