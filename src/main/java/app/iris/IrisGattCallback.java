/*
 * Connects an Android GATT client to a device service with three characteristics: a command
 * channel, an acknowledgement/notification channel and an RWCP data channel. Setup runs in order:
 * onConnectionStateChange bonds or requests an MTU of 512, onMtuChanged starts service discovery,
 * onServicesDiscovered resolves the characteristics and enables notifications on the ack
 * characteristic, and onDescriptorWrite enables the RWCP one and then signals readiness with
 * Response.Done. Ack notifications go to the CommandListener as responses or requests and, when a
 * GaiaManager is attached, also drive the firmware upgrade state. RWCP notifications feed the
 * manager's RwcpProtocol windowed transfer. Every CommandListener call is posted to the main
 * looper instead of running on the GATT callback thread.
 */
package app.iris;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.iris.upgrade.GaiaManager;
import app.iris.upgrade.RwcpClient;
import app.iris.upgrade.rwcp.RwcpBytes;
import app.iris.upgrade.rwcp.RwcpProtocol;
import app.iris.upgrade.rwcp.RwcpSegment;
import app.common.popup.AppUtils;
import app.device.ble.CommandListener;
import app.device.ble.Response;
import app.headphone.HeadphoneActions;
import app.iris.log.LogListener;
import app.iris.log.LogMessage;
import app.iris.log.LogStatus;
import app.iris.log.LogType;
import app.iris.packet.InvalidPacket;
import app.iris.packet.Packet;
import app.outline.NavArgsHelper;
import app.vmu.packet.InvalidPacketException;
import app.vmu.packet.upgrade.UpgradeAckPacket;
import app.vmu.packet.upgrade.UpgradeDataPacket;
import app.vmu.packet.upgrade.UpgradePacket;
import app.vmu.upgrade.UpgradeError;
import app.vmu.upgrade.UpgradeManager;
import app.vmu.upgrade.message.UpgradeMessage;
import app.vmu.upgrade.message.UpgradeMessageException;

import kotlin.text.StringsKt;

import java.io.File;
import java.util.Objects;
import java.util.UUID;

/**
 * All fields except listener are public, and the constructor leaves them unset, so the owner must
 * assign gatt, responseSink, transferState, lastPacketId and gaiaManager; this class itself only
 * clears gatt and flips closeGattOnDisconnect.
 */
public final class IrisGattCallback extends BluetoothGattCallback {

    /**
     * Receives every outcome through the main handler; onError carries real failures as
     * Response.Error and also two status markers, Pending after a disconnect and Done once
     * notifications are set up.
     */
    public final CommandListener listener;
    /**
     * Connection used for bonding, MTU requests, discovery and closing; the connection and MTU
     * callbacks use this field instead of their gatt parameter, so while it is null those steps
     * are skipped.
     */
    public BluetoothGatt gatt;
    /**
     * Bound to the main looper in the constructor so listener callbacks run on the UI thread.
     */
    public Handler mainHandler;
    /**
     * Looked up in onServicesDiscovered; stays null until discovery succeeds and is reassigned on
     * each later discovery.
     */
    public BluetoothGattService irisService;
    /**
     * Writes to this characteristic are the ones reported by onCharacteristicWrite.
     */
    public BluetoothGattCharacteristic commandCharacteristic;
    /**
     * Incoming RWCP segments arrive on this characteristic; its notifications are enabled second,
     * from onDescriptorWrite.
     */
    public BluetoothGattCharacteristic rwcpCharacteristic;
    /**
     * Carries command responses, device notifications and upgrade packets; its descriptor is the
     * first one written.
     */
    public BluetoothGattCharacteristic ackCharacteristic;


    /**
     * One-shot flag: the next disconnect closes and clears gatt, then resets the flag so a later
     * disconnect leaves the connection alone.
     */
    public boolean closeGattOnDisconnect;

    /**
     * Optional log output; every use checks it for null, so leaving it unset only silences
     * logging.
     */
    public LogListener responseSink;
    /**
     * Log entry for the command just written; onCharacteristicWrite overwrites its status with OK
     * or ERROR and sends it to responseSink.
     */
    public LogMessage transferState;
    /**
     * Compared with the length field of each decoded ack notification; while null, no packet
     * counts as a response and only response-flagged packets reach the listener.
     */
    public Integer lastPacketId;
    /**
     * When set, ack notifications also feed the upgrade state machine and RWCP notifications feed
     * its client's protocol.
     */
    public GaiaManager gaiaManager;


    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
        // Handle connection events.
        // If the gatt server has been connected, we can then ask for the bonding process
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // From Android R on, an unbonded device is asked to bond and no MTU request is made
            // here; older versions skip bonding and request the MTU straight away. A device whose
            // bond state is neither NONE nor BONDED gets neither step.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                if (responseSink != null) {
                    responseSink.onLogMessage(AppUtils.createInfo("Connected", null, 2));
                }
                if (this.gatt != null &&
                        this.gatt.getDevice() != null &&
                        this.gatt.getDevice().getBondState() == BluetoothDevice.BOND_NONE) {
                    if (responseSink != null) {
                        responseSink.onLogMessage(AppUtils.createInfo("Bonding", null, 2));
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (this.gatt != null && this.gatt.getDevice() != null) {
                            this.gatt.getDevice().createBond();
                        }
                    } else if (this.gatt != null) {
                        // The result of the MTU request arrives in onMtuChanged, which then starts
                        // service discovery.
                        this.gatt.requestMtu(512);
                    }
                } else if (this.gatt != null &&
                        this.gatt.getDevice() != null &&
                        this.gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
                    if (this.gatt != null) {
                        this.gatt.requestMtu(512);
                    }
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A clean disconnect is reported as Response.Pending, not as an error.
                mainHandler.post(() -> listener.onError(Response.Pending.INSTANCE));
                if (responseSink != null) {
                    responseSink.onLogMessage(AppUtils.createInfo("Waiting for headphones", null, 2));
                }
                // if device disconnected and closeGattOnDisconnect is true we close gatt
                if (closeGattOnDisconnect) {
                    // The flag is cleared before closing, so only this one disconnect consumes it.
                    closeGattOnDisconnect = false;
                    if (this.gatt != null) {
                        this.gatt.close();
                    }
                    this.gatt = null;
                }
            }
        } else {
            if (responseSink != null) {
                responseSink.onLogMessage(AppUtils.createError(NavArgsHelper.formatMessage("Connection error ", status), LogStatus.ERROR));
            }
            // A non-success status is passed on unchanged inside Response.Error, whatever the new
            // state was.
            mainHandler.post(() -> listener.onError(new Response.Error(status)));
        }
    }


    /**
     * Only the listener and the main-thread handler are set here; the caller fills in the
     * remaining public fields.
     */
    public IrisGattCallback(CommandListener listener) {
        this.listener = listener;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // We analyse the services. If all the characteristics are found, the headphones
        // are ready to be used and the app will receive info about it.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // The service and all three characteristics use the same UUID family; the
            // characteristic UUIDs are matched again as lowercase strings in
            // onCharacteristicChanged and onCharacteristicWrite.
            irisService = gatt != null ? gatt.getService(UUID.fromString("00001100-D102-11E1-9B23-00025B00A5A5")) : null;
            commandCharacteristic = irisService != null
                    ? irisService.getCharacteristic(UUID.fromString("00001101-D102-11E1-9B23-00025B00A5A5"))
                    : null;
            rwcpCharacteristic = irisService != null
                    ? irisService.getCharacteristic(UUID.fromString("00001103-D102-11E1-9B23-00025B00A5A5"))
                    : null;
            ackCharacteristic = irisService != null
                    ? irisService.getCharacteristic(UUID.fromString("00001102-D102-11E1-9B23-00025B00A5A5"))
                    : null;
            // All four lookups must succeed; otherwise Response.Error(-1) is posted and setup
            // stops. The logged status is GATT_SUCCESS on this path, because only a successful
            // discovery gets here.
            if (irisService == null || commandCharacteristic == null || ackCharacteristic == null || rwcpCharacteristic == null) {
                mainHandler.post(() -> listener.onError(new Response.Error(-1)));
                if (responseSink != null) {
                    responseSink.onLogMessage(AppUtils.createError(NavArgsHelper.formatMessage("Connection error ", status), LogStatus.ERROR));
                }
                return;
            }
            if (gatt != null) {
                // setCharacteristicNotification only enables local delivery, so both are switched
                // on before the descriptor writes that make the peripheral send.
                gatt.setCharacteristicNotification(ackCharacteristic, true);
            }
            if (gatt != null) {
                gatt.setCharacteristicNotification(rwcpCharacteristic, true);
            }
            if (responseSink != null) {
                responseSink.onLogMessage(AppUtils.createInfo("IrisService discovered", null, 2));
            }
            // The peripheral only notifies once the client configuration descriptors say so: the
            // ack one is written first, then the RWCP one from onDescriptorWrite.
            if (gatt != null && writeNotificationDescriptor(gatt, ackCharacteristic)) {
                // True means the ack descriptor write is in flight, and the next step happens in
                // onDescriptorWrite.
                return;
            }
            // Reached when the ack characteristic has no configuration descriptor or the write
            // could not start, so Done is reported without remote notifications enabled.
            mainHandler.post(() -> listener.onError(Response.Done.INSTANCE));
        } else {
            // A failed discovery passes the raw GATT status on.
            mainHandler.post(() -> listener.onError(new Response.Error(status)));
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // handle two uuids: the ack characteristic or the RWCP characteristic
        if (characteristic.getUuid().toString().equals("00001102-D102-11E1-9B23-00025B00A5A5".toLowerCase())) {
            Packet packet;
            // Decoding works on a clone of the value, and the early return below also skips the
            // upgrade analysis, so a short frame reaches neither the listener nor the GaiaManager.
            try {
                packet = Packet.Companion.decode(characteristic.getValue().clone(), false);
            } catch (java.io.EOFException e) {
                // A frame shorter than its header is dropped.
                return;
            }
            // A packet matching the last packet sent is its response,
            // otherwise a packet flagged as response is a notification
            if (lastPacketId != null && lastPacketId == packet.length) {
                // For example, with lastPacketId 5 a packet whose length field is 5 goes to
                // onConfirm. A packet that neither matches nor carries the response flag reaches
                // no listener but still goes through the upgrade analysis below.
                AppUtils.logPacket(packet);
                if (responseSink != null) {
                    // The packet is a response to the last packet sent
                    responseSink.onLogMessage(AppUtils.toLogMessage(packet, LogType.RECV, LogStatus.NONE));
                }
                mainHandler.post(() -> listener.onConfirm(packet));
            } else if (packet.response) {
                // The packet is a notification
                AppUtils.logBytes(characteristic.getValue());
                if (responseSink != null) {
                    responseSink.onLogMessage(AppUtils.toLogMessage(packet, LogType.NOTIFICATION, LogStatus.NONE));
                }
                mainHandler.post(() -> listener.onRequest(packet));
            }


            // Analyse the packet for the upgrade process
            GaiaManager manager = this.gaiaManager;
            if (manager != null) {
                byte[] bytes = characteristic.getValue();
                String errorMessage;
                // Paths that handle the packet return from inside this block; the parse failure
                // (via break) and an unexpected acknowledgement both fall out of it into the
                // single warning log after it.
                parsing:
                {
                    UpgradePacket upgradePacket;
                    try {
                        // The manager's mode decides the wire format: mode 0 parses as an ack
                        // packet and any other mode as a data packet.
                        if (manager.mode == 0) {
                            upgradePacket = new UpgradeAckPacket(bytes);
                        } else {
                            upgradePacket = new UpgradeDataPacket(bytes);
                        }
                    } catch (InvalidPacketException e) {
                        errorMessage = NavArgsHelper.newBuilder("Impossible to retrieve packet from device: ").append(HeadphoneActions.hex(bytes)).toString();
                        break parsing;
                    }

                    // Each path through this branch sends exactly one acknowledgement back and
                    // then returns.
                    if (!upgradePacket.isAck()) {
                        // A new packet from the device: only upgrade events are handled here
                        boolean handled = false;
                        // Masking with 0x7fff drops the top bit, so 0xC003 and 0x4003 both match
                        // 16387.
                        if ((upgradePacket.command & 0x7fff) == 16387) {
                            byte[] payload = upgradePacket.payload;
                            if (payload.length > 0) {
                                // The event stays 0 unless the first payload byte lies in 1..19,
                                // and any event other than 18 ends with the NOT_SUPPORTED reply
                                // below.
                                int event = 0;
                                if ((upgradePacket.command & 0x4000) >= 1) {
                                    byte[] eventPayload = upgradePacket.payload;
                                    if (eventPayload != null && eventPayload.length >= 1
                                            && eventPayload[0] >= 1 && eventPayload[0] <= 19) {
                                        event = eventPayload[0];
                                    }
                                }
                                // event 18 carries a VMU upgrade message after the event byte
                                if (event == 18) {
                                    // The acknowledgement with status 0 goes out before the
                                    // message is parsed, so the device gets it even when parsing
                                    // then fails.
                                    manager.sendAcknowledgement(upgradePacket, 0, null);
                                    // Strips the event byte; a 5-byte payload yields a 4-byte
                                    // message buffer.
                                    byte[] data = new byte[payload.length - 1];
                                    System.arraycopy(payload, 1, data, 0, payload.length - 1);
                                    UpgradeManager transport = manager.transport;
                                    Objects.requireNonNull(transport);
                                    try {
                                        UpgradeMessage message = new UpgradeMessage(data);
                                        // Once the transport has stopped upgrading, only opcode 8
                                        // is still processed; any other opcode is dropped with a
                                        // warning.
                                        if (!transport.isUpgrading && message.opcode != 8) {
                                            Log.w("UpgradeManager",
                                                    "Received VMU packet while application is not upgrading anymore, opcode received: "
                                                    + HeadphoneActions.opcodeName(message.opcode));
                                        } else {
                                            if (transport.showDebugLogs) {
                                                HeadphoneActions.opcodeName(message.opcode);
                                                HeadphoneActions.dataString(message.data);
                                            }
                                            transport.handleMessage(message);
                                        }
                                    } catch (UpgradeMessageException e) {
                                        // A malformed message goes to the transport as an
                                        // UpgradeError, not to the warning log at the end of this
                                        // block.
                                        transport.reportError(new UpgradeError(e));
                                    }
                                    handled = true;
                                }
                            } else {
                                // An upgrade command with an empty payload is answered with status
                                // 5.
                                manager.sendAcknowledgement(upgradePacket, 5, null);
                                handled = true;
                            }
                        }
                        if (!handled) {
                            Log.i("GaiaManager",
                                    NavArgsHelper.newBuilder("Packet has not been managed by application, manager sends NOT_SUPPORTED acknowledgement, bytes: \n\t\t")
                                    .append(HeadphoneActions.commandName(upgradePacket.command)).toString());
                            // Status 1 is the NOT_SUPPORTED reply named in the log text above.
                            manager.sendAcknowledgement(upgradePacket, 1, null);
                        }
                        return;
                    }

                    // ACK received after a command has been sent
                    if (manager.isSupportedCommand(upgradePacket.command & 0x7fff)) {
                        // The status stays -1 unless the first payload byte is in 0..7, so a
                        // missing or out-of-range byte takes the non-zero branch.
                        int status = -1;
                        if (upgradePacket.isAck()) {
                            byte[] statusPayload = upgradePacket.payload;
                            if (statusPayload != null && statusPayload.length >= 1
                                    && statusPayload[0] >= 0 && statusPayload[0] <= 7) {
                                status = statusPayload[0];
                            }
                        }
                        // Status 0 takes this branch; any other value, including -1, is handled
                        // after it.
                        if (status == 0) {
                            int command = upgradePacket.command & 0x7fff;
                            // Commands 558 and 686 skip the switch and only update the notifying
                            // flag.
                            if (command != 558) {
                                if (command != 686) {
                                    switch (command) {
                                        case 1600: {
                                            // upgrade connection acknowledged
                                            UpgradeManager transport = manager.transport;
                                            // When already upgrading, the counters are zeroed and
                                            // the transfer restarts without recomputing the packet
                                            // length or re-reading the file.
                                            if (transport.isUpgrading) {
                                                transport.sequence = 0;
                                                transport.offset = 0;
                                                transport.dataOffset = 0;
                                                transport.resetTransfer();
                                                return;
                                            }
                                            // Example: mtuSize 512 with notifications becomes 511,
                                            // then 510 to stay even, then 507 after the 3 header
                                            // bytes; mtuSize 23 without notifications gives 20.
                                            int length = manager.mtuSize;
                                            boolean notifying = manager.notifying;
                                            // Keep an even length when notifications are enabled
                                            if (notifying) {
                                                length--;
                                                if (length % 2 != 0) {
                                                    length--;
                                                }
                                            }
                                            // Take the upgrade packet header size into consideration
                                            if (length < 8) {
                                                Log.w("UpgradeManager", "setPacketMaxLengthForDataTransfer: given length is too short, minimum value is setup: 8");
                                                transport.packetMaxLength = 8;
                                            } else {
                                                length -= 3;
                                                transport.packetMaxLength = length;
                                            }
                                            transport.notificationEnabled = notifying;

                                            // The image must be read before startTransfer. A read
                                            // failure records the error and stops, and a missing
                                            // file records UpgradeError(6) without starting.
                                            File firmwareFile = transport.firmwareFile;
                                            if (firmwareFile != null) {
                                                try {
                                                    transport.image = HeadphoneActions.readFile(firmwareFile);
                                                } catch (UpgradeMessageException e) {
                                                    UpgradeError error1 = new UpgradeError(e);
                                                    Log.e("UpgradeManager", NavArgsHelper.newBuilder("Error occurs when attempt to start the process: ").append(error1.message()).toString());
                                                    transport.state.setError(error1);
                                                    return;
                                                }
                                                transport.startTransfer();
                                                return;
                                            }
                                            transport.state.setError(new UpgradeError(6));
                                            return;
                                        }
                                        case 1601: {
                                            // upgrade disconnection acknowledged
                                            UpgradeManager transport = manager.transport;
                                            // The resume is one-shot: the flag is cleared before
                                            // startTransfer, and the client session is reset in
                                            // either case.
                                            if (transport.resumePending) {
                                                transport.resumePending = false;
                                                transport.startTransfer();
                                            }
                                            manager.client.resetSession();
                                            return;
                                        }
                                        case 1602:
                                            // The transport handles this acknowledgement; unknown
                                            // commands in the switch are ignored.
                                            manager.transport.onControlAcknowledged();
                                            return;
                                        default:
                                            return;
                                    }
                                }
                                // Only 558 and 686 with status 0 reach this line; a second payload
                                // byte of 1 sets notifying, any other value clears it. It relies
                                // on the payload holding at least two bytes.
                                manager.notifying = upgradePacket.payload[1] == 1;
                            }
                            // Throws if the manager has no RWCP client.
                            Objects.requireNonNull(manager.client);
                            return;
                        }
                        // With a non-zero status, a rejected 1600 or 1602 sends 1601 with an empty
                        // payload, a rejected 1601 resets the client session, a rejected 558 or
                        // 686 clears notifying, and anything else is ignored.
                        int command = upgradePacket.command & 0x7fff;
                        if (command != 1600 && command != 1602) {
                            if (command == 1601) {
                                manager.client.resetSession();
                                return;
                            }
                            if (command != 558 && command != 686) {
                                return;
                            }
                            manager.notifying = false;
                            Objects.requireNonNull(manager.client);
                            return;
                        }
                        manager.sendPacket(manager.buildPacket(1601, new byte[0]));
                        return;
                    }
                    // A supported-command check failure ends here and is logged as a warning after
                    // the block.
                    errorMessage = NavArgsHelper.newBuilder("Received unexpected acknowledgement packet for command ")
                            .append(HeadphoneActions.commandName(upgradePacket.command & 0x7fff)).toString();
                }
                Log.w("GaiaManager", errorMessage);
            }

        } else if (characteristic.getUuid().toString().equals("00001103-D102-11E1-9B23-00025B00A5A5".toLowerCase())) {
            // Segments are logged first, then forwarded only when the manager, its client and that
            // client's protocol all exist; otherwise they are dropped.
            AppUtils.logBytes(characteristic.getValue());
            GaiaManager manager = this.gaiaManager;
            if (manager != null) {
                RwcpClient client = manager.client;
                if (client != null) {
                    RwcpProtocol protocol = client.protocol;
                    if (protocol != null) {
                        onReceivedRwcpSegment(protocol, characteristic.getValue());
                    }
                }
            }
        }
    }

    // States: 1 = SYN_SENT, 2 = ESTABLISHED, 3 = CLOSING
    private static void onReceivedRwcpSegment(RwcpProtocol protocol, byte[] bytes) {
        // Collects the message for a null array, an undecodable segment or an unknown operation,
        // all logged at the end; every other case logs and returns on its own.
        String warning;
        if (bytes == null) {
            warning = "onReceiveRWCPSegment called with a null bytes array.";
        } else {
            // An empty array is rejected; the hex dump is added only when the protocol's debug
            // flag is set.
            if (bytes.length < 1) {
                Log.w("RWCPClient",
                        protocol.debug
                        ? NavArgsHelper.joinMessage("Analyse of RWCP Segment failed: the byte array does not contain the minimum required information.",
                        "\n\tbytes=").append(RwcpBytes.toHexString(bytes)).toString()
                        : "Analyse of RWCP Segment failed: the byte array does not contain the minimum required information.");
                return;
            }
            RwcpSegment segment = new RwcpSegment(bytes);
            int operation = segment.operation;
            // The segment reports operation -1 when the bytes could not be parsed.
            if (operation == -1) {
                warning = NavArgsHelper.newBuilder("onReceivedRWCPSegment failed to get a RWCP segment from given bytes: ")
                        .append(RwcpBytes.toHexString(bytes)).toString();
            } else {
                // Data acknowledgements are processed only in ESTABLISHED; CLOSING discards them
                // (logging only in debug), and any other state warns.
                if (operation == 0) {
                    // DATA_ACK
                    boolean debug = protocol.debug;
                    int state = protocol.state;
                    if (state != 2) {
                        if (state != 3) {
                            Log.w("RWCPClient",
                                    NavArgsHelper.newBuilder("Received unexpected DATA_ACK segment with sequence ")
                                    .append(segment.sequence).append(" while in state ")
                                    .append(AppUtils.stateLabel(protocol.state)).toString());
                            return;
                        }
                        if (debug) {
                            Log.i("RWCPClient",
                                    NavArgsHelper.newBuilder("Received DATA_ACK(").append(segment.sequence)
                                    .append(") segment while in state CLOSING: segment discarded.")
                                    .toString());
                        }
                        return;
                    }
                    // The pending timeout is cancelled before validating, so a rejected ack still
                    // clears it.
                    protocol.cancelTimeout();
                    int acknowledged = protocol.validateAck(0, segment.sequence);
                    // A negative result from validateAck stops processing, including the progress
                    // report.
                    if (acknowledged >= 0) {
                        // The checks run in order: with credits and pending data, more is sent;
                        // with nothing pending or unacknowledged, a reset starts closing;
                        // otherwise, such as credits at 0 or only unacknowledged segments left, a
                        // data timeout waits for further acks.
                        if (protocol.credits > 0 && !protocol.pendingSegments.isEmpty()) {
                            protocol.sendDataSegments();
                        } else if (protocol.pendingSegments.isEmpty() && protocol.unacknowledgedSegments.isEmpty()) {
                            protocol.sendReset();
                        } else if (protocol.pendingSegments.isEmpty() || protocol.credits == 0) {
                            protocol.startTimeout(protocol.dataTimeout);
                        }
                        // Progress carries validateAck's result and is reported after any
                        // follow-up sending.
                        protocol.listener.onTransferProgress(acknowledged);
                    }
                    return;
                }
                if (operation == 1) {
                    // SYN_ACK
                    int state = protocol.state;
                    // In ESTABLISHED a SYN_ACK only triggers a resend of unacknowledged segments;
                    // outside SYN_SENT and ESTABLISHED it is logged and ignored.
                    if (state != 1) {
                        if (state != 2) {
                            Log.w("RWCPClient",
                                    NavArgsHelper.newBuilder("Received unexpected SYN_ACK segment with header ")
                                    .append(segment.header).append(" while in state ")
                                    .append(AppUtils.stateLabel(protocol.state)).toString());
                            return;
                        }
                        protocol.cancelTimeout();
                        if (protocol.unacknowledgedSegments.size() > 0) {
                            protocol.resendSegments();
                        }
                        return;
                    }
                    protocol.cancelTimeout();
                    // The state becomes ESTABLISHED before pending data is sent, so incoming
                    // DATA_ACKs are accepted.
                    if (protocol.validateAck(1, segment.sequence) >= 0) {
                        protocol.state = 2;
                        if (protocol.pendingSegments.size() > 0) {
                            protocol.sendDataSegments();
                        }
                        return;
                    }
                    Log.w("RWCPClient",
                            NavArgsHelper.newBuilder("Receive SYN_ACK with unexpected sequence number: ")
                            .append(segment.sequence).toString());
                    // A SYN_ACK with a bad sequence ends the session: terminate, report failure to
                    // the protocol listener, then send a reset.
                    protocol.terminateSession();
                    protocol.listener.onTransferFailed();
                    protocol.sendReset();
                    return;
                }
                if (operation == 2) {
                    // RST
                    int state = protocol.state;
                    // A RST is ignored in SYN_SENT, fails the transfer in ESTABLISHED, and
                    // completes a close in CLOSING.
                    if (state != 1) {
                        String message;
                        if (state != 2) {
                            if (state != 3) {
                                Log.w("RWCPClient",
                                        NavArgsHelper.newBuilder("Received unexpected RST segment with sequence=")
                                        .append(segment.sequence).append(" while in state ")
                                        .append(AppUtils.stateLabel(protocol.state)).toString());
                                return;
                            }
                            protocol.cancelTimeout();
                            protocol.validateAck(2, segment.sequence);
                            // After the reset, the transfer counts as finished only if no pending
                            // segments remain; otherwise a new session opens.
                            protocol.reset(false);
                            if (protocol.pendingSegments.isEmpty()) {
                                protocol.listener.onTransferFinished();
                                return;
                            }
                            // Data is still pending: start a new session
                            boolean sent;
                            // Locking the unacknowledged list makes the state change, the SYN send
                            // and the list update atomic with respect to other blocks synchronized
                            // on that list.
                            synchronized (protocol.unacknowledgedSegments) {
                                protocol.state = 1;
                                RwcpSegment syn = new RwcpSegment(1, protocol.nextSequence);
                                sent = protocol.sendSegment(syn, 1000);
                                if (sent) {
                                    protocol.unacknowledgedSegments.add(syn);
                                    // The sequence wraps at 64, so 63 is followed by 0; the SYN
                                    // also uses up one credit.
                                    protocol.nextSequence = (protocol.nextSequence + 1) % 64;
                                    protocol.credits--;
                                    protocol.log("send SYN segment");
                                }
                            }
                            if (sent) {
                                return;
                            }
                            // If the SYN cannot be sent, the session ends and the protocol
                            // listener gets onTransferFailed.
                            message = "Start session of RWCP data transfer failed: sending of SYN failed.";
                        } else {
                            message = NavArgsHelper.finish(NavArgsHelper.newBuilder("Received RST (sequence "), segment.sequence,
                                    ") in ESTABLISHED state, terminating session, transfer failed.");
                        }
                        Log.w("RWCPClient", message);
                        protocol.terminateSession();
                        protocol.listener.onTransferFailed();
                        return;
                    }
                    Log.i("RWCPClient",
                            NavArgsHelper.newBuilder("Received RST (sequence ").append(segment.sequence)
                            .append(") in SYN_SENT state, ignoring segment.").toString());
                    return;
                }
                if (operation == 3) {
                    // GAP
                    boolean debug = protocol.debug;
                    int state = protocol.state;
                    StringBuilder builder;
                    String suffix;
                    // A GAP is acted on only in ESTABLISHED; in CLOSING it is discarded (logging
                    // only in debug), and other states warn.
                    if (state != 2) {
                        if (state != 3) {
                            Log.w("RWCPClient",
                                    NavArgsHelper.newBuilder("Received unexpected GAP segment with header ")
                                    .append(segment.header).append(" while in state ")
                                    .append(AppUtils.stateLabel(protocol.state)).toString());
                            return;
                        }
                        if (!debug) {
                            return;
                        }
                        builder = NavArgsHelper.newBuilder("Received GAP(");
                        builder.append(segment.sequence);
                        suffix = ") segment while in state CLOSING: segment discarded.";
                    } else {
                        int lastAckSequence = protocol.lastAckSequence;
                        int sequence = segment.sequence;
                        // A GAP at or after the last acknowledged sequence shrinks the window; an
                        // earlier one is stale and only logged.
                        if (lastAckSequence <= sequence) {
                            // Halve the window and resend the unacknowledged segments
                            int window = (protocol.window - 1) / 2 + 1;
                            protocol.window = window;
                            if (window > 32 || window < 1) {
                                protocol.window = 1;
                            }
                            protocol.successfulAcks = 0;
                            // Credits restart at the new window, and successfulAcks is zeroed.
                            protocol.credits = protocol.window;
                            protocol.log(NavArgsHelper.newBuilder("decrease window to ").append(protocol.window)
                                    .toString());
                            // The GAP's sequence is applied as a data acknowledgement before the
                            // timeout is cancelled and the unacknowledged segments are resent.
                            protocol.validateAck(0, segment.sequence);
                            protocol.cancelTimeout();
                            protocol.resendSegments();
                            return;
                        }
                        builder = NavArgsHelper.newBuilder("Ignoring GAP (");
                        builder.append(segment.sequence);
                        builder.append(") as last ack sequence is ");
                        builder.append(protocol.lastAckSequence);
                        suffix = ".";
                    }
                    Log.i("RWCPClient", builder.append(suffix).toString());
                    return;
                }
                // Any operation code other than 0 to 3 or -1 ends up in the warning below.
                warning = NavArgsHelper.formatMessage("Received unknown operation code: ", operation);
            }
        }
        Log.w("RWCPClient", warning);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Log the command written to the device and its write status
        if (characteristic.getUuid().toString().equals("00001101-D102-11E1-9B23-00025B00A5A5".toLowerCase())) {
            // Only command-characteristic writes are reported. The value is decoded with true,
            // whereas incoming notifications use false, and a decode failure is wrapped in an
            // InvalidPacket so the write is still logged.
            byte[] value = characteristic.getValue();
            Packet packet;
            try {
                packet = Packet.Companion.decode(value, true);
            } catch (Exception e) {
                packet = new InvalidPacket(value, e);
            }
            final String string = String.valueOf(status);
            StringsKt.padStart(string, 4, '0');
            AppUtils.logPacket(packet);
            // Without a transferState nothing is logged, but onComplete is still posted.
            if (transferState != null) {
                LogStatus logStatus = LogStatus.OK;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    logStatus = LogStatus.ERROR;
                }
                transferState.status = logStatus;
            }
            if (transferState != null && responseSink != null) {
                responseSink.onLogMessage(transferState);
            }
            // onComplete is posted even when the write failed; the failure shows only in the
            // logged status.
            mainHandler.post(() -> listener.onComplete());
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // MTU have to be set in the request. If no errors, we will continue the
        // discovering of services, which is the following step to the MTU Size
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (responseSink != null) {
                responseSink.onLogMessage(AppUtils.createInfo("MTU set to " + mtu, null, 2));
            }
            mainHandler.post(() -> listener.onProgress(mtu));
        }
        // Discovery starts even after a failed MTU change, using the stored connection.
        if (this.gatt != null) {
            this.gatt.discoverServices();
        }
    }


    /**
     * Writes ENABLE_NOTIFICATION_VALUE to the characteristic's client configuration descriptor;
     * false when there is none or the write could not start.
     */
    private boolean writeNotificationDescriptor(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Without a configuration descriptor the characteristic cannot be told to notify, so false
        // is returned before anything is written.
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIGURATION);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // After the ack descriptor comes the RWCP one; the last write reports the service ready.
        if (descriptor.getCharacteristic() == ackCharacteristic && rwcpCharacteristic != null
                && writeNotificationDescriptor(gatt, rwcpCharacteristic)) {
            return;
        }
        mainHandler.post(() -> listener.onError(Response.Done.INSTANCE));
    }

    /**
     * Standard Bluetooth client characteristic configuration descriptor UUID.
     */
    private static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
