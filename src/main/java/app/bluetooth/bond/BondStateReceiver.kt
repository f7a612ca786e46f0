/*
 * Handles bond-state broadcasts. It reacts only when the session's own device reaches BOND_BONDED,
 * then asks the session's GATT connection for a larger MTU.
 */
package app.bluetooth.bond

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.device.ble.BleDeviceSession

/**
 * Carries the connection on once the session's headset is bonded: the MTU request, whose answer
 * starts service discovery (IrisGattCallback creates the bond and stops there).
 */
class BondStateReceiver(private val session: BleDeviceSession) : BroadcastReceiver() {
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context, intent: Intent) {
        val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
        // Broadcasts for other devices, and bond states other than bonded, fall through without
        // action.
        if (device?.address == session.deviceAddress &&
            intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE) == BluetoothDevice.BOND_BONDED
        ) {
            // A null gatt skips the request, so nothing further starts from this broadcast.
            session.packetHandler.gatt?.requestMtu(512)
        }
    }
}
