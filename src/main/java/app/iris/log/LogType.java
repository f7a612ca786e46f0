/*
 * Category of a log entry, such as sent, received or informational.
 */
package app.iris.log;

public enum LogType {
    SEND,
    RECV,
    BT,
    NOTIFICATION,
    INFO,
    FIREBASE
}
