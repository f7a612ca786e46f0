package app.bluetooth.scan

import app.device.ble.IrisScannedDevice

/** Whether a scan runs, and the headsets it found so far in the order they were first seen. */
data class ScanState(
    val scanning: Boolean = false,
    val discoveredDevices: List<IrisScannedDevice> = emptyList()
)
