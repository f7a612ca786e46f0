// Stand-in for the headset itself (a Bluetooth LE device speaking GAIA, not available here): it
// keeps its own state and answers the app's GAIA frames the way the app expects (survey §5),
// behind whatever delivers GATT callbacks (Robolectric's Bluetooth shadows in the tests).
package standin.headset;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * A headset with a GAIA service (command 0x1101, response 0x1102, data 0x1103). Frames are
 * [vendor u16][command u16][payload]; each command gets an acknowledgement (command | 0x8000,
 * status byte, optional payload) as a notification on the response characteristic.
 */
public class StandInHeadset {
    public static final UUID SERVICE = UUID.fromString("00001100-D102-11E1-9B23-00025B00A5A5");
    public static final UUID COMMAND = UUID.fromString("00001101-D102-11E1-9B23-00025B00A5A5");
    public static final UUID RESPONSE = UUID.fromString("00001102-D102-11E1-9B23-00025B00A5A5");
    public static final UUID DATA = UUID.fromString("00001103-D102-11E1-9B23-00025B00A5A5");
    public static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int VENDOR_QUALCOMM = 0x000A, VENDOR_HEADSET = 0x0015;
    private static final int NOT_SUPPORTED = 1;

    /** A phone the headset knows: its id, its name and whether it is connected now. */
    public static final class Phone {
        public final byte[] uuid;
        public final String name;
        public boolean connected;

        public Phone(byte[] uuid, String name, boolean connected) {
            this.uuid = uuid;
            this.name = name;
            this.connected = connected;
        }
    }

    public final String address;
    public String name;
    public String serial = "SN-0001";
    public int[] qccVersion = {1, 2, 3};
    public String dspVersion = "1.0.4";
    public int batteryMillivolts = 3900;
    public boolean charging;
    public boolean irisEnabled = true;
    public boolean ledEnabled = true;
    public int ledPower = 27;
    public boolean voicePrompts = true;
    public int standbySeconds = 900;
    /** DSP settings 0 integration, 1 EQ mode, 2 attenuation, 3 intensity. */
    public final float[] settings = {0.5f, 0f, 0f, 0.25f};
    public final List<Phone> phones = new ArrayList<>();
    /** Events the app registered for (0x4001). */
    public final Set<Integer> events = new HashSet<>();
    /** Every command frame received, in order. */
    public final List<byte[]> received = new ArrayList<>();
    /** While true, commands are taken in but never acknowledged. */
    public boolean silent;
    /** While true, the headset refuses a VM-upgrade at its start (error 0x21, battery too low). */
    public boolean refuseUpgrade;
    /** The RWCP data endpoint (0x1103) is on for VM-upgrade data. */
    public boolean rwcp;
    /** The images taken in so far (VM-upgrade over GAIA/RWCP, DSP over the DSP OTA ops). */
    public final ByteArrayOutputStream qccImage = new ByteArrayOutputStream(), dspImage = new ByteArrayOutputStream();
    private int pieceLeft, rwcpExpected;

    public final BluetoothGattService service;
    private final BluetoothGattCharacteristic response, data;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothGatt gatt;
    private BluetoothGattCallback app;

    public StandInHeadset(String address, String name) {
        this.address = address;
        this.name = name;
        service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(COMMAND,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        response = notifying(RESPONSE, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        service.addCharacteristic(response);
        data = notifying(DATA, BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        service.addCharacteristic(data);
    }

    private static BluetoothGattCharacteristic notifying(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        return characteristic;
    }

    /**
     * Advertising data: flags, the GAIA service among the complete 128-bit service list, and the
     * complete local name.
     */
    public byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(17);
        out.write(0x07);
        ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        uuid.putLong(SERVICE.getLeastSignificantBits()).putLong(SERVICE.getMostSignificantBits());
        out.write(uuid.array(), 0, 16);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        out.write(nameBytes.length + 1);
        out.write(0x09);
        out.write(nameBytes, 0, nameBytes.length);
        return out.toByteArray();
    }

    /**
     * Takes a new GATT link. The returned callback goes between the link and the app's callback:
     * it passes every event on and answers the app's command writes.
     */
    public BluetoothGattCallback attach(BluetoothGatt gatt, BluetoothGattCallback app) {
        this.gatt = gatt;
        this.app = app;
        // Only connection state, MTU, service discovery, descriptor write and characteristic write
        // are passed on to the app. Every other BluetoothGattCallback event ends in the empty
        // default methods of this anonymous class, so reads, RSSI, PHY changes and the link's own
        // onCharacteristicChanged calls never reach the app. With a real Android link, the app's
        // callback would get all of them.
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
                app.onMtuChanged(g, mtu, status);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] frame = characteristic.getValue();
                app.onCharacteristicWrite(g, characteristic, status);
                if (COMMAND.equals(characteristic.getUuid())) {
                    onCommand(frame);
                } else if (DATA.equals(characteristic.getUuid())) {
                    onSegment(frame);
                }
            }
        };
    }

    /** The headset goes off: the link drops with a supervision timeout (status 8). */
    public void switchOff() {
        BluetoothGatt link = gatt;
        gatt = null;
        if (link != null) {
            handler.post(() -> app.onConnectionStateChange(link, 8, BluetoothProfile.STATE_DISCONNECTED));
        }
    }

    /** The charger is plugged in or out: event 9, if the app registered for it. */
    public void setCharging(boolean charging) {
        this.charging = charging;
        if (events.contains(9)) {
            notifyApp(frame(VENDOR_QUALCOMM, 0x4003, new byte[]{9, (byte) (charging ? 1 : 0)}));
        }
    }

    /** Another phone pairs with the headset: event 0x41, if the app registered for it. */
    public void pair(Phone phone) {
        phones.add(phone);
        if (events.contains(0x41)) {
            notifyApp(frame(VENDOR_HEADSET, 0x4003, new byte[]{0x41}));
        }
    }

    private void onCommand(byte[] frame) {
        received.add(frame);
        int command = frame.length < 4 ? 0 : ((frame[2] & 0xFF) << 8) | (frame[3] & 0xFF);
        // the app's acknowledgements of the headset's events are not answered
        if (silent || frame.length < 4 || (command & 0x8000) != 0) {
            return;
        }
        int vendor = ((frame[0] & 0xFF) << 8) | (frame[1] & 0xFF);
        byte[] payload = Arrays.copyOfRange(frame, 4, frame.length);
        byte[] answer = vendor == VENDOR_HEADSET ? headsetCommand(command, payload)
                : vendor == VENDOR_QUALCOMM ? qualcommCommand(command, payload) : null;
        int status = answer != null ? 0 : NOT_SUPPORTED;
        ByteArrayOutputStream ack = new ByteArrayOutputStream();
        ack.write(status);
        if (answer != null) {
            ack.write(answer, 0, answer.length);
        }
        notifyApp(frame(vendor, command | 0x8000, ack.toByteArray()));
    }

    /** Vendor 0x0015 commands; null when not supported. */
    private byte[] headsetCommand(int command, byte[] payload) {
        switch (command) {
            case 0x0000:
                return dsp(payload);
            case 0x0104:
                name = new String(payload, StandardCharsets.UTF_8);
                return new byte[0];
            case 0x0184:
                return name.getBytes(StandardCharsets.UTF_8);
            case 0x0201:
                return pairedList();
            case 0x0202:
                for (Phone phone : phones) {
                    if (Arrays.equals(phone.uuid, Arrays.copyOf(payload, payload.length - 1))) {
                        phone.connected = payload[payload.length - 1] == 1;
                    }
                }
                return new byte[0];
            case 0x0203:
                phones.removeIf(phone -> Arrays.equals(phone.uuid, payload));
                return new byte[0];
            case 0x0205:
                return serial.getBytes(StandardCharsets.UTF_8);
            case 0x0207:
                return new byte[]{(byte) (ledEnabled ? 1 : 0)};
            case 0x0208:
                ledEnabled = payload[0] == 1;
                return new byte[0];
            case 0x020A:
                return new byte[]{(byte) ledPower};
            case 0x0800:
                return new byte[]{(byte) (irisEnabled ? 1 : 0)};
            case 0x4001:
                events.add(payload[0] & 0xFF);
                return new byte[]{payload[0]};
            default:
                return null;
        }
    }

    /** Vendor 0x000A commands; null when not supported. */
    private byte[] qualcommCommand(int command, byte[] payload) {
        switch (command) {
            case 0x0109:
                standbySeconds = ((payload[1] & 0xFF) << 8) | (payload[2] & 0xFF);
                return new byte[0];
            case 0x0189:
                return new byte[]{0, (byte) (standbySeconds >> 8), (byte) standbySeconds};
            case 0x020A:
                voicePrompts = payload[0] == 1;
                return new byte[0];
            case 0x028A:
                return new byte[]{(byte) (voicePrompts ? 1 : 0)};
            case 0x022E:
                rwcp = payload[0] == 1;
                return new byte[]{(byte) (rwcp ? 1 : 0)};
            case 0x02AE:
                return new byte[]{(byte) (rwcp ? 1 : 0)};
            case 0x0640:
            case 0x0641:
                return new byte[0];
            case 0x0642:
                // the message is answered after its acknowledgement
                handler.post(() -> upgradeMessage(payload));
                return new byte[0];
            case 0x0302:
                return new byte[]{(byte) (batteryMillivolts >> 8), (byte) batteryMillivolts};
            case 0x0304:
                return new byte[]{0, (byte) qccVersion[0], (byte) qccVersion[1], (byte) qccVersion[2]};
            case 0x4001:
                events.add(payload[0] & 0xFF);
                return new byte[]{payload[0]};
            default:
                return null;
        }
    }

    /** DSP sub-frames [op][checksum][length][data]; the answer is a sub-frame of the same op. */
    private byte[] dsp(byte[] request) {
        int op = request[0];
        switch (op) {
            case 0:
                return dspFrame(0, setting(request[3]));
            case 1:
                settings[request[3]] = ByteBuffer.wrap(request, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                return dspFrame(1, setting(request[3]));
            case 5:
            case 6:
                irisEnabled = op == 5;
                return dspFrame(op, new byte[0]);
            case 7:
                return dspFrame(7, dspVersion.getBytes(StandardCharsets.US_ASCII));
            case 10:
                // ready for OTA: a new image starts
                dspImage.reset();
                return dspFrame(10, new byte[]{1});
            case 11:
                // [length = 1 + n][segment number][n image bytes]; the answer echoes the number
                dspImage.write(request, 4, (request[2] & 0xFF) - 1);
                return dspFrame(11, new byte[]{request[3], 0});
            case 12: {
                // OTA done: the image is installed and its version reported from now on
                dspVersion = imageVersion(dspImage.toByteArray());
                String[] parts = dspVersion.split("\\.");
                return dspFrame(12, new byte[]{(byte) Integer.parseInt(parts[0]), (byte) Integer.parseInt(parts[1])});
            }
            default:
                return null;
        }
    }

    /** Version from an image's first line, e.g. "IRIS-DSP 1.0.5". */
    private static String imageVersion(byte[] image) {
        String head = new String(image, 0, Math.min(image.length, 32), StandardCharsets.US_ASCII);
        int end = head.indexOf('\n');
        return head.substring(head.indexOf(' ') + 1, end < 0 ? head.length() : end);
    }

    /**
     * A VM-upgrade message [opcode][length u16][data] from the app, over UPGRADE_CONTROL or RWCP;
     * the answers go back as upgrade events (0x4003, event 0x12).
     */
    private void upgradeMessage(byte[] message) {
        int opcode = message[0] & 0xFF;
        switch (opcode) {
            case 19: // SYNC_REQ: no upgrade to resume -> SYNC_CFM [resume point 0][id u32][protocol 3]
                qccImage.reset();
                upgradeEvent(20, new byte[]{0, message[3], message[4], message[5], message[6], 3});
                break;
            case 1: // START_REQ -> START_CFM [status 0][battery u16], or ERROR_WARN_IND [code u16]
                if (refuseUpgrade) {
                    upgradeEvent(17, new byte[]{0, 0x21});
                } else {
                    upgradeEvent(2, new byte[]{0, (byte) (batteryMillivolts >> 8), (byte) batteryMillivolts});
                }
                break;
            case 21: // START_DATA_REQ -> the first piece
                requestPiece();
                break;
            case 4: { // DATA [last flag][bytes]
                int length = ((message[1] & 0xFF) << 8) | (message[2] & 0xFF);
                qccImage.write(message, 4, length - 1);
                pieceLeft -= length - 1;
                if (message[3] == 1) {
                    upgradeEvent(11, new byte[0]);
                } else if (pieceLeft <= 0) {
                    requestPiece();
                }
                break;
            }
            case 12: // TRANSFER_COMPLETE_RES [0 = go on]: the new image runs and asks to be committed
                if (message[3] == 0) {
                    upgradeEvent(15, new byte[0]);
                }
                break;
            case 16: // COMMIT_CFM [0 = commit]: the new version stays
                if (message[3] == 0) {
                    String[] parts = imageVersion(qccImage.toByteArray()).split("\\.");
                    qccVersion = new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
                    upgradeEvent(18, new byte[0]);
                }
                break;
            default:
                break;
        }
    }

    /** DATA_BYTES_REQ [count u32][offset from the current position u32] for the next 1024 bytes. */
    private void requestPiece() {
        pieceLeft = 1024;
        upgradeEvent(3, ByteBuffer.allocate(8).putInt(pieceLeft).putInt(0).array());
    }

    private void upgradeEvent(int opcode, byte[] data) {
        if (events.contains(0x12)) {
            notifyApp(frame(VENDOR_QUALCOMM, 0x4003, ByteBuffer.allocate(4 + data.length).put((byte) 0x12)
                    .put((byte) opcode).putShort((short) data.length).put(data).array()));
        }
    }

    /**
     * An RWCP segment on the data characteristic: [operation 2 bits][sequence 6 bits][data]. SYN
     * opens a session, DATA in sequence carries a GAIA UPGRADE_CONTROL frame, RST closes; each is
     * acknowledged with a segment of the same operation and sequence (a GAP names the last good one).
     */
    private void onSegment(byte[] segment) {
        received.add(segment);
        int operation = (segment[0] & 0xFF) >> 6, sequence = segment[0] & 0x3F;
        if (operation == 1) {
            rwcpExpected = (sequence + 1) % 64;
        } else if (operation == 0 && sequence != rwcpExpected) {
            notify(data, new byte[]{(byte) (0xC0 | ((rwcpExpected + 63) % 64))});
            return;
        } else if (operation == 0) {
            rwcpExpected = (sequence + 1) % 64;
        }
        notify(data, new byte[]{segment[0]});
        if (operation == 0 && segment.length > 5) {
            byte[] message = Arrays.copyOfRange(segment, 5, segment.length);
            handler.post(() -> upgradeMessage(message));
        }
    }

    private byte[] setting(int index) {
        return ByteBuffer.allocate(5).order(ByteOrder.LITTLE_ENDIAN).put((byte) index).putFloat(settings[index]).array();
    }

    /** A DSP sub-frame whose checksum makes all its bytes sum to 0 (mod 256). */
    private static byte[] dspFrame(int op, byte[] data) {
        byte[] frame = new byte[3 + data.length];
        frame[0] = (byte) op;
        frame[2] = (byte) data.length;
        System.arraycopy(data, 0, frame, 3, data.length);
        int sum = 0;
        for (byte b : frame) {
            sum += b;
        }
        frame[1] = (byte) -sum;
        return frame;
    }

    /** Records "uuid 1F name 1F connected" joined by 1E. */
    private byte[] pairedList() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < phones.size(); i++) {
            Phone phone = phones.get(i);
            if (i > 0) {
                out.write(0x1E);
            }
            out.write(phone.uuid, 0, phone.uuid.length);
            out.write(0x1F);
            byte[] nameBytes = phone.name.getBytes(StandardCharsets.UTF_8);
            out.write(nameBytes, 0, nameBytes.length);
            out.write(0x1F);
            out.write(phone.connected ? 1 : 0);
        }
        return out.toByteArray();
    }

    private static byte[] frame(int vendor, int command, byte[] payload) {
        return ByteBuffer.allocate(4 + payload.length).putShort((short) vendor).putShort((short) command).put(payload).array();
    }

    /** Notifies on the response characteristic, once the app has switched its notifications on. */
    private void notifyApp(byte[] frame) {
        notify(response, frame);
    }

    private void notify(BluetoothGattCharacteristic characteristic, byte[] frame) {
        BluetoothGatt link = gatt;
        BluetoothGattDescriptor configuration = characteristic.getDescriptor(CLIENT_CONFIGURATION);
        // Only the client configuration descriptor's stored value is checked here. On Android the
        // app's onCharacteristicChanged also needs BluetoothGatt.setCharacteristicNotification to
        // have been switched on for that characteristic, and this stub never looks at that.
        if (link == null || !Arrays.equals(configuration.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return;
        }
        // Notifications are always run on the main looper. On Android, GATT callbacks of a link
        // opened without its own Handler come on a binder thread instead.
        handler.post(() -> {
            characteristic.setValue(frame);
            app.onCharacteristicChanged(link, characteristic, frame);
        });
    }
}
