/*
 * Reports whether Bluetooth is on by asking the given adapter on each isEnabled call, so the
 * answer follows later changes without any stored state.
 */
package app.headphone.model;

import android.bluetooth.BluetoothAdapter;

import app.bluetooth.scan.BleScanner;

import kotlin.jvm.internal.Intrinsics;

public final class BluetoothAdapterStatus implements AdapterStatus {
   public final BluetoothAdapter btAdapter;

   public BluetoothAdapterStatus(BluetoothAdapter btAdapter) {
      Intrinsics.checkNotNullParameter(btAdapter, "btAdapter");
      this.btAdapter = btAdapter;
      new BleScanner();
   }

   @Override
   public boolean isEnabled() {
      return this.btAdapter.isEnabled();
   }
}
