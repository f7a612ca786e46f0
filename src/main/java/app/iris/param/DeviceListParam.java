/*
 * Encodes and decodes a list of known devices. Each device is its raw uuid bytes, its UTF-8 name
 * and a connected byte. apply places the whole list into the device state, and value reports only
 * the count.
 */
package app.iris.param;

import app.device.ble.IrisState;

import kotlin.jvm.internal.Intrinsics;

import okio.Buffer;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListParam implements Parameter {
    public List<KnownDevice> devices;

    public DeviceListParam(List list, int mask) {
        ArrayList<KnownDevice> deviceList;
        // Mask bit 1 supplies a fresh empty list.
        if ((mask & 1) != 0) {
            deviceList = new ArrayList<>();
        } else {
            deviceList = null;
        }
        Intrinsics.checkNotNullParameter(deviceList, "devices");
        this.devices = deviceList;
    }

    /** Fields are separated by 0x1F, devices by 0x1E. */
    public void write(Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // Separators go after every device except the last. With two devices, size is 1, so only i
        // = 0 writes 0x1E. An empty list writes nothing.
        int size = this.devices.size() - 1;
        int i = 0;
        for (KnownDevice knownDevice : this.devices) {
            int next = i + 1;
            // i goes negative only after Integer overflow, and then indexing stops with an
            // exception.
            if (i >= 0) {
                buffer.write(knownDevice.uuid);
                buffer.writeByte(31);
                buffer.writeUtf8(knownDevice.name);
                buffer.writeByte(31);
                buffer.writeByte(knownDevice.connected ? 1 : 0);
                if (i < size) {
                    buffer.writeByte(30);
                }
                i = next;
            } else {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
        }
    }

    public void read(Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        while (!buffer.exhausted()) {
            // indexOf searches from the start of the unread bytes, so each field runs up to the
            // next 0x1F.
            byte[] uuid = buffer.readByteArray(buffer.indexOf((byte) 31, 0L, Long.MAX_VALUE));
            buffer.readByte();
            String name = buffer.readUtf8(buffer.indexOf((byte) 31, 0L, Long.MAX_VALUE));
            buffer.readByte();
            // Decoded devices are appended to whatever the list already holds, and only a byte of
            // exactly 1 counts as connected.
            this.devices.add(new KnownDevice(uuid, name, buffer.readByte() == 1));
            // Consumes the 0x1E separator when more devices follow.
            if (!buffer.exhausted()) {
                buffer.readByte();
            }
        }
    }

    public IrisState apply(IrisState irisState) {
        Intrinsics.checkNotNullParameter(irisState, "currentState");
        // The mask leaves clear only the bit for the last position, which carries this.devices.
        return IrisState.copy$default(irisState, false, 0, null, null, null, null, false, false, 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0.0f, false, this.devices, 65535);
    }

    public String value() {
        return this.devices.size() + " devices";
    }
}
