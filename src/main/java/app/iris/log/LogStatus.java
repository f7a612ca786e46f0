/*
 * Progress or outcome attached to a log entry; NONE is the default.
 */
package app.iris.log;

public enum LogStatus {
    NONE,
    BUSY,
    OK,
    ERROR
}
