/*
 * Checks that BleScanner, started the way the device selection screen starts it, lists only the
 * headsets placed in range, with their names and variants. The name-only third device is left out.
 * The scanner is passed as its own scan callback and keeps the devices it finds in its state.
 */
package app.bluetooth.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import app.common.popup.AppUtils;
import app.device.ble.DeviceVariant;
import app.device.ble.IrisScannedDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import standin.headset.BondingDeviceShadow;
import standin.headset.HeadsetRig;
import standin.headset.StandInHeadset;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BondingDeviceShadow.class)
public class BleScannerTest {

    @Test
    public void scanListsTheHeadsetsInRangeOnly() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        HeadsetRig.place(new StandInHeadset("00:11:22:33:44:01", "Headset W"));
        HeadsetRig.place(new StandInHeadset("00:11:22:33:44:02", "Headset N"));
        // a device advertising only its name, no GAIA service
        HeadsetRig.advertise(HeadsetRig.adapter().getRemoteDevice("00:11:22:33:44:03"), new byte[]{6, 0x09, 'S', 'p', 'k', 'r', '1'});

        // started the way the device selection screen starts it
        BleScanner scanner = new BleScanner();
        // The state is seeded with an empty device list, so the results below are the only
        // entries.
        scanner.getState().setValue(new ScanState(true, Collections.emptyList()));
        // The filter built from getServiceFilter is what keeps the name-only device out; scanner
        // itself receives the results.
        scanner.getScanner().startScan(AppUtils.createScanFilters(scanner.getServiceFilter()), scanner.getScanSettings(), scanner);

        // the shadow reports results in no particular order
        assertEquals(new HashSet<>(Arrays.asList(
                new IrisScannedDevice("00:11:22:33:44:01", "Headset W", DeviceVariant.WHITE),
                new IrisScannedDevice("00:11:22:33:44:02", "Headset N", DeviceVariant.REDBULL))),
                new HashSet<>(scanner.getState().getValue().getDiscoveredDevices()));
        // The size check catches a headset reported twice, which the set comparison above would
        // merge into one.
        assertEquals(2, scanner.getState().getValue().getDiscoveredDevices().size());
    }
}
