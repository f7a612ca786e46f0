/*
 * Abstraction over whether Bluetooth is present and switched on.
 */
package app.headphone.model;

public interface AdapterStatus {
   boolean isEnabled();
}
