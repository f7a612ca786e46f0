/*
 * An immutable-keyed log entry with a type, message and timestamp, plus a status and details that
 * stay mutable. The long constructor fills the status, details and timestamp from defaults when
 * the mask asks for them, and the short constructor uses that path. Equality and hash cover all
 * five fields, so two entries with the same text but different millisecond stamps differ. Changing
 * status or details after an entry is stored in a hashed collection changes its hash.
 */
package app.iris.log;

import kotlin.jvm.internal.Intrinsics;

public final class LogMessage {
    public String details;
    public final String msg;
    public LogStatus status;
    public final long timestamp;
    public final LogType type;

    /** The mask marks the arguments that take their default values. */
    public LogMessage(LogType logType, String message, LogStatus logStatus, String detailText, long time, int mask) {
        // Mask bits 1 and 2 are never read, so the type and message are always required. Defaults
        // are applied before the null checks, so passing null for a defaulted argument is
        // accepted.
        if ((mask & 4) != 0) {
            logStatus = LogStatus.NONE;
        }
        if ((mask & 8) != 0) {
            detailText = message;
        }
        long stamp = (mask & 16) != 0 ? System.currentTimeMillis() : time;
        Intrinsics.checkNotNullParameter(logType, "type");
        Intrinsics.checkNotNullParameter(message, "msg");
        Intrinsics.checkNotNullParameter(logStatus, "status");
        Intrinsics.checkNotNullParameter(detailText, "details");
        this.type = logType;
        this.msg = message;
        this.status = logStatus;
        this.details = detailText;
        this.timestamp = stamp;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LogMessage) {
                LogMessage logMessage = (LogMessage) obj;
                if (Intrinsics.areEqual(this.type, logMessage.type) && Intrinsics.areEqual(this.msg, logMessage.msg) && Intrinsics.areEqual(this.status, logMessage.status) && Intrinsics.areEqual(this.details, logMessage.details)) {
                    if (this.timestamp == logMessage.timestamp) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        LogType logType = this.type;
        int detailsHash = 0;
        int hashCode = (logType != null ? logType.hashCode() : 0) * 31;
        String message = this.msg;
        int hashCode2 = (hashCode + (message != null ? message.hashCode() : 0)) * 31;
        LogStatus logStatus = this.status;
        int hashCode3 = (hashCode2 + (logStatus != null ? logStatus.hashCode() : 0)) * 31;
        String detailText = this.details;
        if (detailText != null) {
            detailsHash = detailText.hashCode();
        }
        // Hashes combine by multiplying by 31 in field order: type, msg, status, details, then
        // timestamp.
        return Long.hashCode(this.timestamp) + ((hashCode3 + detailsHash) * 31);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("IrisLogMessage(type=");
        sb.append(this.type);
        sb.append(", msg=");
        sb.append(this.msg);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(", details=");
        sb.append(this.details);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(")");
        return sb.toString();
    }

    /** Status NONE, details equal to the message, stamped now. */
    public LogMessage(LogType logType, String message) {
        // 28 is 4+8+16, so the null status, null details and 0 time are all replaced before the
        // null checks run.
        this(logType, message, null, null, 0L, 28);
    }
}
