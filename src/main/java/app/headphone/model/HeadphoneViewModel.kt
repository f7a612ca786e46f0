/*
 * Keeps one Bluetooth LE headset session for the UI. It restores the last saved device from
 * preferences, opens a GATT connection and mirrors the session's state flow into connectionState.
 * Disconnecting turns off notifications, drops the references and bond receiver, clears the saved
 * device and reruns the restore. Firmware updates queue only the QCC and DSP images whose versions
 * differ, and start each one after the previous transfer stops.
 */
package app.headphone.model

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bluetooth.bond.BondStateReceiver
import app.device.ble.BleDeviceSession
import app.device.ble.DeviceVariant
import app.iris.log.LogListener
import app.iris.log.LogMessage
import app.iris.log.LogType
import app.firmware.FirmwareManager
import app.firmware.FirmwareState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Manages the connection to the headphones, their firmware updates and the log of device events.
 */
class HeadphoneViewModel(val context: Context, val prefs: HeadphonePrefs) : ViewModel(), LogListener {
    /**
     * Set by loadLastDevice from the saved address; methods reach it through safe calls, so a null
     * session skips the device work.
     */
    var device: BleDeviceSession? = null
    val connectionState = MutableStateFlow<HeadphoneState>(NoneState.INSTANCE)
    val logs: List<LogMessage> = arrayListOf()
    val logsState = MutableStateFlow(logs)
    lateinit var fwManager: FirmwareManager
    /**
     * Kept so connect can cancel the previous collector, leaving one writer to connectionState.
     */
    private var deviceStateJob: Job? = null

    init {
        loadLastDevice()
    }

    override fun onLogMessage(log: LogMessage) {
        // Works on a copy and assigns a new list, since a StateFlow only emits a value that is not
        // equal to the previous one.
        val events = logsState.value.toMutableList()

        // Locate the log to update
        val eventIndex = events.indexOfFirst { it.timestamp == log.timestamp }

        // A message with a known timestamp replaces that entry; a new one goes first. With
        // timestamps [5, 3], one stamped 3 replaces index 1, while one stamped 7 gives [7, 5, 3].
        when (eventIndex) {
            -1 -> events.add(0, log)
            else -> events[eventIndex] = log
        }

        logsState.value = events
    }

    fun connect() {
        // A non-null transferState marks the bond receiver as registered, so it is registered once
        // per session and disconnect knows to unregister it.
        device?.also { device ->
            if (device.transferState == null) {
                device.transferState = BondStateReceiver(device)
                val filter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)

                context.registerReceiver(device.transferState, filter)
            }

            device.packetHandler.also {
                it.responseSink = device.gattCallbacks
                it.responseSink?.onLogMessage(LogMessage(LogType.BT, "Connecting"))
                // autoConnect is true, so the link is made once the headset becomes available
                // instead of failing on a timeout.
                it.gatt = device.device.connectGatt(context, true, it, BluetoothDevice.TRANSPORT_LE)
            }
        }

        // Observe the connection state
        deviceStateJob?.cancel()
        deviceStateJob = viewModelScope.launch {
            device?.deviceStateFlow?.collect {
                // An unavailable state shows loading, not an error, so a dropped link looks like
                // reconnecting.
                connectionState.value = when {
                    it.available -> ConnectedState.INSTANCE
                    else -> LoadingState.INSTANCE
                }
            }
        }
    }

    fun loadLastDevice() {
        // Check if the system supports Bluetooth
        val manager = when {
            // Bluetooth is only used from Android 11; older versions forget the saved device and
            // show pairing.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                val adapter = BluetoothAdapter.getDefaultAdapter()

                when (adapter) {
                    // A missing adapter is wrapped so the enabled check below works the same way
                    // in both cases.
                    null -> NoBluetoothStatus()
                    else -> BluetoothAdapterStatus(adapter)
                }
            }
            else -> {
                prefs.clearLastConnected()
                connectionState.value = PairingState.INSTANCE
                return
            }
        }

        // Check if Bluetooth is enabled
        when (manager.isEnabled()) {
            false -> {
                connectionState.value = NoneState.INSTANCE
                return
            }
            true -> {}
        }

        // Retrieve the last headphones connected
        val lastConnectedAddress = prefs.prefs.getString("last_connected_device", null)
        val lastConnectedModel = prefs.prefs.getString("last_connected_device_model", null)

        // Both address and model label must be saved; an unknown label falls back to
        // DeviceVariant.UNKNOWN instead of dropping the device.
        val previous = if (lastConnectedAddress != null && lastConnectedModel != null) {
            CachedHeadphones(
                lastConnectedAddress,
                DeviceVariant.values().find { it.label == lastConnectedModel } ?: DeviceVariant.UNKNOWN
            )
        } else null

        when (previous) {
            null -> connectionState.value = PairingState.INSTANCE
            else -> {
                connectionState.value = LoadingState.INSTANCE
                device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(previous.address)?.let {
                    BleDeviceSession(it, previous.model, this)
                }

                connect()
            }
        }
    }

    fun disconnect() {
        prefs.clearLastConnected()
        device?.also { device ->
            device.packetHandler.also {
                // The notification calls run while the characteristic references still exist,
                // because they are cleared right after.
                it.closeGattOnDisconnect = true
                it.responseSink?.onLogMessage(LogMessage(LogType.BT, "Disconnecting"))
                // Turn off the notifications on the device
                it.rwcpCharacteristic?.also { characteristic -> it.gatt?.setCharacteristicNotification(characteristic, false) }
                it.ackCharacteristic?.also { characteristic -> it.gatt?.setCharacteristicNotification(characteristic, false) }

                // Disconnect device
                it.irisService = null
                it.commandCharacteristic = null
                it.rwcpCharacteristic = null
                it.gatt?.disconnect()
            }

            device.fileTransfer = null
            device.packetHandler.gaiaManager = null
            // Clearing transferState after unregistering lets the next connect register a receiver
            // again.
            device.transferState?.also { context.unregisterReceiver(it) }
            device.transferState = null
        }

        // The saved device was cleared first, so this reload finds no address and shows pairing
        // unless Bluetooth is off.
        loadLastDevice()
    }

    fun requestFirmwareUpdate() {
        // Start the update once the firmware images are ready to apply
        when (val state = fwManager.state.value) {
            is FirmwareState.FirmwareUpgradeReadyToApply -> {
                connectionState.value = ErrorState.INSTANCE
                device?.also { device ->
                    val firmware = state.firmware
                    val qcc = state.qccImage
                    val dsp = state.dspImage
                    val qccVersion = firmware.qcc.version
                    val dspVersion = firmware.dsp.version

                    // Only images whose version differs are queued: QCC in pendingFile, DSP in
                    // firmwareFile.
                    if (qccVersion.differs(device.deviceState.qccFirmware)) {
                        device.pendingFile = qcc
                    }

                    if (dspVersion.differs(device.deviceState.dspFirmware)) {
                        device.firmwareFile = dsp
                    }

                    device.startFirmwareUpdate()
                }
            }
        }
        // Observe the progress to move onto the next firmware update
        viewModelScope.launch {
            device?.progressState?.collect {
                // Each time a transfer stops, the next queued image starts; with neither file
                // left, the headset shows as connected.
                if (!it.upgrading) {
                    fwManager.state.value = FirmwareState.Applied.INSTANCE

                    when {
                        device?.pendingFile != null || device?.firmwareFile != null -> device?.startFirmwareUpdate()
                        else -> connectionState.value = ConnectedState.INSTANCE
                    }
                }
            }
        }
    }

    fun onBluetoothStateChanged(enabled: Boolean) {
        when {
            // Re-enabling reloads only from NoneState; other states stay with the session's own
            // flow.
            !enabled -> connectionState.value = NoneState.INSTANCE
            else -> when (connectionState.value) {
                NoneState.INSTANCE -> loadLastDevice()
            }
        }
    }
}

/** True when a firmware version offered differs from the one the headset reports. */
private fun String.differs(current: String) = this != current
