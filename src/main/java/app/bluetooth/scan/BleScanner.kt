/*
 * onScanResult turns each advertisement into an IrisScannedDevice with a display name and model
 * variant, then publishes a new ScanState whose list is keyed by address. scanner is looked up on
 * every access; it is null when there is no adapter or Bluetooth is off.
 */
package app.bluetooth.scan

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import app.device.ble.DeviceVariant
import app.device.ble.IrisScannedDevice
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Scans for headsets advertising the GAIA service. The caller starts and stops the scan with this
 * object as the callback; results collect in [state].
 */
class BleScanner : ScanCallback() {
    val state = MutableStateFlow(ScanState())
    val serviceFilter: ParcelUuid = ParcelUuid.fromString("00001100-D102-11E1-9B23-00025B00A5A5")
    val scanSettings: ScanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()
    val scanner: BluetoothLeScanner?
        get() = BluetoothAdapter.getDefaultAdapter()?.bluetoothLeScanner

    override fun onScanResult(callbackType: Int, result: ScanResult) {
        val address = result.device.address
        // The name comes from the advertised name, then the cached device name, then the address,
        // so it is never null.
        val name = result.scanRecord?.deviceName ?: result.device.name ?: address
        // The advertised name ends with the variant's label, e.g. "... W" for the white model.
        val label = name.substringAfterLast(' ')
        // A name without a space is its own label. UNKNOWN never matches a label and is used only
        // when no other variant fits.
        val model = DeviceVariant.values().find { it != DeviceVariant.UNKNOWN && it.label == label } ?: DeviceVariant.UNKNOWN
        val found = IrisScannedDevice(address, name, model)
        // A device is listed once; a later result for the same address replaces its entry.
        val devices = state.value.discoveredDevices.toMutableList()
        val index = devices.indexOfFirst { it.address == address }
        if (index < 0) devices.add(found) else devices[index] = found
        // A new list goes into a copied state so the StateFlow sees a changed value. A result
        // equal to the stored entry leaves the state equal, and collectors are not notified.
        state.value = state.value.copy(discoveredDevices = devices)
    }
}
