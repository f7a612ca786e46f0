/*
 * Static helpers that make a StandInHeadset reachable through Robolectric's Bluetooth shadows,
 * then run the main looper until an expected effect appears. place names the remote device and
 * lets it bond. It also installs a GATT interceptor that hands each new connection to the headset
 * and publishes the headset's advertisement to the LE scanner. settle idles the looper and polls a
 * condition until it holds or time runs out.
 */
package standin.headset;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.function.BooleanSupplier;

/** Puts stand-in headsets behind Robolectric's Bluetooth shadows. */
public final class HeadsetRig {
    private HeadsetRig() {
    }

    public static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * The headset comes in range: scans see its advertisement and a GATT connection to its
     * address reaches it (connected on the next main-looper turn, after connectGatt returns).
     */
    public static BluetoothDevice place(StandInHeadset headset) {
        BluetoothDevice device = adapter().getRemoteDevice(headset.address);
        shadowOf(device).setName(headset.name);
        // Makes createBond succeed, so with BondingDeviceShadow installed a bond request also
        // produces the bonded broadcast.
        shadowOf(device).setCreatedBond(true);
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            ShadowBluetoothGatt link = shadowOf(gatt);
            link.addDiscoverableService(headset.service);
            // The app's own GATT callback is replaced by the one attach returns for it, so events
            // for this connection pass through the headset.
            link.setGattCallback(headset.attach(gatt, link.getGattCallback()));
            new Handler(Looper.getMainLooper()).post(() -> link.notifyConnection(headset.address));
        });
        advertise(device, headset.advertisement());
        return device;
    }

    public static void advertise(BluetoothDevice device, byte[] advertisement) {
        // Adds a scan result for the device with the parsed advertisement at an RSSI of -50 and
        // timestamp 0, so a running scan can report it.
        shadowOf(adapter().getBluetoothLeScanner())
                .addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advertisement), -50, 0L));
    }

    /** Runs what is queued on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background work gets up to 15 s. */
    public static boolean settle(BooleanSupplier condition) {
        return settle(condition, 15_000);
    }

    /** Runs the main looper until the condition holds or the time is up. */
    public static boolean settle(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // The looper is idled before each check, so a condition that depends on queued work is
            // seen. On timeout it returns false instead of failing, leaving the verdict to the
            // caller.
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
