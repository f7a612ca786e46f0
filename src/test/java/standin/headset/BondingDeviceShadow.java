/*
 * Extends Robolectric's Bluetooth device shadow so that a successful createBond also sends the
 * bond-state broadcast, from bonding to bonded, that the app's receivers listen for. The real
 * device object is injected and placed in the broadcast's device extra.
 */
package standin.headset;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Robolectric's device shadow plus the system's part of bonding: the bond-state broadcast. */
@Implements(BluetoothDevice.class)
public class BondingDeviceShadow extends ShadowBluetoothDevice {
    @RealObject
    private BluetoothDevice device;

    @Implementation
    @Override
    protected boolean createBond() {
        boolean bonded = super.createBond();
        // Only a successful bond is announced; a refused one returns false and sends nothing.
        if (bonded) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
                    .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                    .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
                    .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
        }
        return bonded;
    }
}
