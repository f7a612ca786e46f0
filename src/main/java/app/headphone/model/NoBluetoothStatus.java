/*
 * Status for when there is no adapter: Bluetooth always reads as off.
 */
package app.headphone.model;

public final class NoBluetoothStatus implements AdapterStatus {
   @Override
   public boolean isEnabled() {
      return false;
   }
}
