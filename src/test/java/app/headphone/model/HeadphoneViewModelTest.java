/*
 * Drives HeadphoneViewModel against a StandInHeadset placed by HeadsetRig. It covers connecting
 * and syncing state, reconnecting to the saved device on the next start, switch-off and
 * disconnect, a command timeout, changes sent to the headset, and waiting for Bluetooth through
 * HeadphoneReceiver. connectFromScan saves the device as last connected, wraps it in a
 * BleDeviceSession, connects and settles until ConnectedState. The headset records every packet it
 * receives, and the session's IrisState flow holds what the app learned back.
 */
package app.headphone.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.device.SendPacketsKt;
import app.device.ble.BleDeviceSession;
import app.device.ble.DeviceVariant;
import app.device.ble.IrisState;
import app.iris.packet.Packet;
import app.iris.param.BytesParam;
import app.iris.param.KnownDevice;
import app.iris.param.StringParam;
import com.iris.headphone.actions.HeadphoneActions;
import control.headphones.HeadphoneControlsKt;
import dagger.hilt.internal.GeneratedComponentManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import standin.headset.BondingDeviceShadow;
import standin.headset.HeadsetRig;
import standin.headset.StandInHeadset;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BondingDeviceShadow.class)
public class HeadphoneViewModelTest {
    private static final String ADDRESS = "00:11:22:33:44:01";

    private Context context;
    private HeadphonePrefs prefs;
    private StandInHeadset headset;
    private BluetoothDevice device;

    @Before
    public void headsetInRange() {
        context = RuntimeEnvironment.getApplication();
        // The view model reads the last connected device from these prefs when it is constructed.
        prefs = new HeadphonePrefs(context.getSharedPreferences("iris_headphone_prefs", 0));
        shadowOf(HeadsetRig.adapter()).setEnabled(true);
        headset = new StandInHeadset(ADDRESS, "Headset B");
        // One phone is already known to the headset, so the synced known-devices list starts with
        // one entry.
        headset.phones.add(new StandInHeadset.Phone(new byte[]{1, 2, 3, 4}, "Phone", true));
        device = HeadsetRig.place(headset);
    }

    /** Connects the way the device page's connect button does. */
    private HeadphoneViewModel connectFromScan() {
        HeadphoneViewModel model = new HeadphoneViewModel(context, prefs);
        // The address and model "B" are saved before connecting. That is what lets a later
        // HeadphoneViewModel reconnect on its own, and "B" comes back as DeviceVariant.BLACK in
        // the reconnect test.
        prefs.prefs.edit().putString("last_connected_device", ADDRESS).putString("last_connected_device_model", "B").apply();
        model.getConnectionState().setValue(LoadingState.INSTANCE);
        model.setDevice(new BleDeviceSession(device, DeviceVariant.BLACK, model));
        model.connect();
        // settle keeps the rig running until the condition holds and reports whether it did, so a
        // connection that never completes fails here.
        assertTrue(HeadsetRig.settle(() -> model.getConnectionState().getValue() == ConnectedState.INSTANCE));
        return model;
    }

    private static IrisState state(HeadphoneViewModel model) {
        return model.getDevice().getDeviceStateFlow().getValue();
    }

    @Test
    public void connectBondsAndSyncsTheEighteenStates() {
        HeadphoneViewModel model = connectFromScan();

        assertEquals(BluetoothDevice.BOND_BONDED, device.getBondState());
        // Connecting sends exactly 18 packets. The first and last are compared byte for byte, and
        // the headset must end with the event set {9, 65, 66}.
        assertEquals(18, headset.received.size());
        assertArrayEquals(new byte[]{0, 0x15, 0x01, (byte) 0x84}, headset.received.get(0));
        assertArrayEquals(new byte[]{0, 0x0A, 0x40, 0x01, 9}, headset.received.get(17));
        assertEquals(new java.util.HashSet<>(Arrays.asList(9, 65, 66)), headset.events);
        IrisState state = state(model);
        assertTrue(state.available);
        assertEquals("Headset B", state.name);
        assertEquals("SN-0001", state.serial);
        assertEquals("1.2.3", state.qccFirmware);
        assertEquals("1.0.4", state.dspFirmware);
        assertEquals(3900, state.battery);
        assertTrue(state.irisEnabled);
        assertTrue(state.ledEnabled);
        assertEquals(0.5f, state.ledPower, 0f);
        assertTrue(state.voicePromptEnabled);
        assertEquals(900, state.standby);
        assertEquals(0.5f, state.integration, 0f);
        assertEquals(0.25f, state.intensity, 0f);
        assertEquals(Collections.singletonList(new KnownDevice(headset.phones.get(0).uuid, "Phone", true)).toString(),
                state.knownDevices.toString());
    }

    @Test
    public void lastDeviceIsReconnectedAtTheNextStart() {
        connectFromScan();

        // A second model on the same prefs stands for the next app start. It begins in
        // LoadingState and reconnects to the saved address without connect being called.
        HeadphoneViewModel nextStart = new HeadphoneViewModel(context, prefs);

        assertEquals(LoadingState.INSTANCE, nextStart.getConnectionState().getValue());
        assertTrue(HeadsetRig.settle(() -> nextStart.getConnectionState().getValue() == ConnectedState.INSTANCE));
        assertEquals(DeviceVariant.BLACK, nextStart.getDevice().getCallback());
        assertEquals("Headset B", state(nextStart).name);
    }

    @Test
    public void switchedOffHeadsetWaitsAndDisconnectForgetsIt() {
        HeadphoneViewModel model = connectFromScan();
        BleDeviceSession session = model.getDevice();

        // Switching the headset off drops the model back to LoadingState and marks the state
        // unavailable, without forgetting the device.
        headset.switchOff();
        assertTrue(HeadsetRig.settle(() -> model.getConnectionState().getValue() == LoadingState.INSTANCE));
        assertFalse(state(model).available);

        // disconnect forgets the device: PairingState, no saved address, the GATT closed and the
        // packet handler's gatt cleared.
        model.disconnect();
        HeadsetRig.idle();
        assertEquals(PairingState.INSTANCE, model.getConnectionState().getValue());
        assertNull(prefs.prefs.getString("last_connected_device", null));
        assertTrue(shadowOf(shadowOf(device).getBluetoothGatts().get(0)).isClosed());
        assertNull(session.getPacketHandler().gatt);
    }

    @Test
    public void unansweredCommandTimesOutAndResets() {
        HeadphoneViewModel model = connectFromScan();
        BleDeviceSession session = model.getDevice();
        // With silent set, the headset stops answering, so the queued requests wait on the
        // session's timer.
        headset.silent = true;

        SendPacketsKt.sendPackets(model, Arrays.asList(nameRequest(), nameRequest()));
        // 15 s on the session's timer, then the whole queue is dropped and the state reset
        assertTrue(HeadsetRig.settle(() -> !state(model).available, 17_000));
        // The state equals a freshly built IrisState, so every synced value is gone.
        assertEquals(new IrisState(), state(model));
        assertTrue(session.commandQueue.isEmpty());
        assertTrue(HeadsetRig.settle(() -> model.getConnectionState().getValue() == LoadingState.INSTANCE));

        // After the reset the session still sends: the next request arrives as one new packet and
        // the name syncs again.
        headset.silent = false;
        int before = headset.received.size();
        SendPacketsKt.sendPackets(model, Collections.singletonList(nameRequest()));
        HeadsetRig.idle();
        assertEquals(before + 1, headset.received.size());
        assertEquals("Headset B", state(model).name);
    }

    @Test
    public void changesSentToTheHeadsetComeBackInItsState() {
        HeadphoneViewModel model = connectFromScan();

        // The rename, the control changes, charging and the new pairing all start before one idle,
        // and each must show up in the synced state.
        Packet rename = Packet.Companion.create(0x15, 0x104, new StringParam("Studio"));
        SendPacketsKt.sendPackets(model, Arrays.asList(rename, nameRequest()));
        HeadphoneControlsKt.setHeadphonesValue(model, 0, 0.75f);
        HeadphoneControlsKt.setHeadphonesEnabled(model, false);
        headset.setCharging(true);
        headset.pair(new StandInHeadset.Phone(new byte[]{5, 6}, "Tablet", false));
        HeadsetRig.idle();

        assertEquals("Studio", headset.name);
        IrisState state = state(model);
        assertEquals("Studio", state.name);
        assertEquals(0.75f, state.integration, 0f);
        assertFalse(state.irisEnabled);
        assertTrue(state.charging);
        // the pairing event makes the app ask for the paired list again
        assertEquals(2, state.knownDevices.size());
        assertEquals("Tablet", state.knownDevices.get(1).name);

        // forgetKnownDevice is given two packets, the first carrying the tablet's id bytes;
        // afterwards one known device remains.
        HeadphoneActions.INSTANCE.forgetKnownDevice(model, Arrays.asList(
                Packet.Companion.create(0x15, 0x203, new BytesParam(new byte[]{5, 6})), Packet.Companion.create(0x15, 0x201, null)));
        HeadsetRig.idle();
        assertEquals(1, state(model).knownDevices.size());
        // Packet 18 is the first one sent after the 18 connection packets, the rename. Its length
        // is the 6 UTF-8 bytes of "Studio" plus 4, giving 10.
        assertEquals("Studio".getBytes(StandardCharsets.UTF_8).length + 4, headset.received.get(18).length);
    }

    /** Injects the receiver the way the application's component does. */
    public static class ReceiverApp extends android.app.Application implements GeneratedComponentManager<ReceiverInjector> {
        /**
         * Static because the application instance is built by the test runner; the test sets it
         * before any broadcast reaches the receiver.
         */
        static HeadphoneViewModel model;

        @Override
        public ReceiverInjector generatedComponent() {
            // The injector sets the receiver's headphoneModel, so HeadphoneReceiver acts on the
            // test's model.
            return receiver -> receiver.headphoneModel = model;
        }
    }

    @Test
    @Config(application = ReceiverApp.class)
    public void bluetoothOffWaitsUntilTheReceiverHearsItComeOn() {
        prefs.prefs.edit().putString("last_connected_device", ADDRESS).putString("last_connected_device_model", "B").apply();
        // With Bluetooth off, a new model with a saved device stays in NoneState instead of
        // reconnecting.
        shadowOf(HeadsetRig.adapter()).setEnabled(false);
        HeadphoneViewModel model = new HeadphoneViewModel(context, prefs);
        assertEquals(NoneState.INSTANCE, model.getConnectionState().getValue());
        ReceiverApp.model = model;
        context.registerReceiver(new HeadphoneReceiver(), new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        shadowOf(HeadsetRig.adapter()).setEnabled(true);
        // The adapter is enabled before the broadcast, so when the receiver hears STATE_ON the
        // model can reconnect to the saved device.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));

        assertTrue(HeadsetRig.settle(() -> model.getConnectionState().getValue() == ConnectedState.INSTANCE));
    }

    private static Packet nameRequest() {
        return Packet.Companion.create(0x15, 0x184, null);
    }
}
