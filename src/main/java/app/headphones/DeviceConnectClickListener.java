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

import j.z.c.j_2;

import java.util.Objects;

public final class DeviceConnectClickListener implements View.OnClickListener {
    public final DeviceListAdapter owner;
    public final int position;

    public DeviceConnectClickListener(DeviceListAdapter deviceListAdapter, int i) {
        this.owner = deviceListAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        DeviceListAdapter deviceListAdapter = this.owner;
        HeadphonesSelectDeviceFragment headphonesSelectDeviceFragment = deviceListAdapter.fragment;
        // The position comes from bind time; if the list has shrunk since, get() throws.
        IrisScannedDevice irisScannedDevice = deviceListAdapter.devices.get(this.position);
        Objects.requireNonNull(headphonesSelectDeviceFragment);
        j_2.e(irisScannedDevice, "device");
        HeadphoneViewModel headphoneViewModel = headphonesSelectDeviceFragment.eventLogger;
        Object matchedDevice = null;
        // A null eventLogger ends in a throw before anything is saved or connected.
        if (headphoneViewModel == null) {
            j_2.k("headphoneModel");
            throw null;
        }
        j_2.e(irisScannedDevice, "device");
        HeadphonePrefs prefs = headphoneViewModel.prefs;
        String address = irisScannedDevice.address;
        DeviceVariant model = irisScannedDevice.model;
        j_2.e(address, "address");
        j_2.e(model, "model");
        Objects.requireNonNull(prefs);
        // Address and model name are stored before the connection attempt; apply() writes them in
        // the background.
        prefs.preferences.edit().putString("last_connected_device", address).putString("last_connected_device_model", model.modelName).apply();
        headphoneViewModel.connectionState.setValue(LoadingState.INSTANCE);
        String macAddress = irisScannedDevice.address;
        DeviceVariant variant = irisScannedDevice.model;
        j_2.e(macAddress, "macAddress");
        j_2.e(variant, "model");
        BluetoothDevice remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress);
        BleDeviceSession session;
        // With no remote device the session is set to null, and connect() below still runs.
        if (remoteDevice != null) {
            session = new BleDeviceSession(remoteDevice, variant, headphoneViewModel, null);
        } else {
            session = null;
        }
        headphoneViewModel.session = session;
        // On Android 11+ an existing bond for this device is removed before connecting.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
                j_2.d(defaultAdapter, "BluetoothAdapter.getDefaultAdapter()");
                Iterable bondedDevices = defaultAdapter.getBondedDevices();
                j_2.d(bondedDevices, "BluetoothAdapter.getDefaultAdapter().bondedDevices");
                for (Object candidate : bondedDevices) {
                    BluetoothDevice device = (BluetoothDevice) candidate;
                    j_2.d(device, "btDevice");
                    // Only a bond whose address equals the session's is picked; with a null
                    // session nothing matches.
                    if (j_2.a(device.getAddress(), session != null ? session.address : null)) {
                        matchedDevice = candidate;
                        break;
                    }
                }
                BluetoothDevice bondedDevice = (BluetoothDevice) matchedDevice;
                if (bondedDevice != null) {
                    // removeBond is reached by reflection; any failure, including a missing
                    // method, is only printed and connecting goes on.
                    bondedDevice.getClass().getMethod("removeBond").invoke(bondedDevice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        headphoneViewModel.connect();
    }
}
