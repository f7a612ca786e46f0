/*
 * Starts a connection to the scanned device behind one list row when its button is tapped. It
 * saves the device as the last connected one in preferences, sets the view model's connection
 * state to loading and gives the view model a BLE session for the device's address and model. On
 * Android 11 and above it removes any existing bond, then asks the view model to connect.
 * DeviceListAdapter creates one listener per bound row, carrying that row's position.
 */
package app.headphones;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.view.View;

import app.device.ble.BleDeviceSession;
import app.device.ble.DeviceVariant;
import app.device.ble.IrisScannedDevice;
import app.headphone.model.HeadphoneViewModel;
import app.headphone.model.HeadphonePrefs;
import app.headphone.model.LoadingState;

import com.drareria.consumer.headphones.HeadphonesSelectDeviceFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class DeviceConnectClickListener implements View.OnClickListener {
    public final DeviceListAdapter owner;
    /**
     * Index into the adapter's devices list. It is read at click time, so it picks whatever device
     * is at that index when tapped.
     */
    public final int position;

    public DeviceConnectClickListener(DeviceListAdapter deviceListAdapter, int i) {
        this.owner = deviceListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        DeviceListAdapter deviceListAdapter = this.owner;
        HeadphonesSelectDeviceFragment headphonesSelectDeviceFragment = deviceListAdapter.fragment;
        IrisScannedDevice irisScannedDevice = deviceListAdapter.devices.get(this.position);
        Objects.requireNonNull(headphonesSelectDeviceFragment);
        Intrinsics.checkNotNullParameter(irisScannedDevice, "device");
        // The fragment field named eventLogger holds the HeadphoneViewModel. If it is null,
        // Kotlin's uninitialized-property exception is thrown under the name headphoneModel.
        HeadphoneViewModel headphoneViewModel = headphonesSelectDeviceFragment.eventLogger;
        // Stays null unless a bonded device with the session's address is found below.
        Object matchedDevice = null;
        if (headphoneViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("headphoneModel");
            throw null;
        }
        Intrinsics.checkNotNullParameter(irisScannedDevice, "device");
        HeadphonePrefs prefs = headphoneViewModel.getPrefs();
        String address = irisScannedDevice.address;
        DeviceVariant model = irisScannedDevice.model;
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(model, "model");
        Objects.requireNonNull(prefs);
        // Stores the MAC address and the model label under two keys. apply writes to disk
        // asynchronously, so the call does not block the click.
        prefs.prefs.edit().putString("last_connected_device", address).putString("last_connected_device_model", model.label).apply();
        headphoneViewModel.getConnectionState().setValue(LoadingState.INSTANCE);
        String macAddress = irisScannedDevice.address;
        DeviceVariant variant = irisScannedDevice.model;
        Intrinsics.checkNotNullParameter(macAddress, "macAddress");
        Intrinsics.checkNotNullParameter(variant, "model");
        // getRemoteDevice throws IllegalArgumentException for an address that is not a valid MAC.
        BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
        BleDeviceSession session;
        if (remoteDevice != null) {
            session = new BleDeviceSession(remoteDevice, variant, headphoneViewModel);
        } else {
            session = null;
        }
        headphoneViewModel.setDevice(session);
        // On Android 11+ an existing bond for this device is removed before connecting.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                Intrinsics.checkNotNullExpressionValue(defaultAdapter, "BluetoothAdapter.getDefaultAdapter()");
                Iterable bondedDevices = defaultAdapter.getBondedDevices();
                Intrinsics.checkNotNullExpressionValue(bondedDevices, "BluetoothAdapter.getDefaultAdapter().bondedDevices");
                // Linear search of bonded devices. When session is null the comparison is against
                // null, and no match is made for any device that reports an address.
                for (Object candidate : bondedDevices) {
                    BluetoothDevice device = (BluetoothDevice) candidate;
                    Intrinsics.checkNotNullExpressionValue(device, "btDevice");
                    if (Intrinsics.areEqual(device.getAddress(), session != null ? session.getDeviceAddress() : null)) {
                        matchedDevice = candidate;
                        break;
                    }
                }
                BluetoothDevice bondedDevice = (BluetoothDevice) matchedDevice;
                if (bondedDevice != null) {
                    // removeBond is not public API, so it is called through reflection. Any
                    // failure is caught and printed, and the connect below still runs.
                    bondedDevice.getClass().getMethod("removeBond").invoke(bondedDevice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached on every path, whether or not a bond was found or removed.
        headphoneViewModel.connect();
    }
}
