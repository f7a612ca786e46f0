/*
 * Callback contract through which each log entry is delivered to a listener.
 */
package app.iris.log;

public interface LogListener {
    void onLogMessage(LogMessage logMessage);
}
