/*
 * An entry in DeviceListParam's list: raw uuid bytes, a display name and a connected flag. The
 * constructor rejects a null uuid or name. The uuid array is stored as passed, so changing it
 * later also changes this device.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class KnownDevice {
    public final byte[] uuid;
    public final String name;
    public final boolean connected;

    public KnownDevice(byte[] uuidBytes, String deviceName, boolean isConnected) {
        Intrinsics.checkNotNullParameter(uuidBytes, "uuid");
        Intrinsics.checkNotNullParameter(deviceName, "name");
        this.uuid = uuidBytes;
        this.name = deviceName;
        this.connected = isConnected;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof KnownDevice) && Intrinsics.areEqual(this.uuid, ((KnownDevice) obj).uuid) && Intrinsics.areEqual(this.name, ((KnownDevice) obj).name) && this.connected == ((KnownDevice) obj).connected;
        }
        return true;
    }

    public int hashCode() {
        byte[] uuidBytes = this.uuid;
        // The hash uses the array contents via Arrays.hashCode, combined by 31 with the name, then
        // 1 or 0 for connected.
        int hashCode = (uuidBytes != null ? Arrays.hashCode(uuidBytes) : 0) * 31;
        String deviceName = this.name;
        int hashCode2 = (hashCode + (deviceName != null ? deviceName.hashCode() : 0)) * 31;
        return hashCode2 + (this.connected ? 1 : 0);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("IrisKnownDevice(uuid=");
        // Arrays.toString prints the uuid bytes as signed decimals, for example [-1, 16].
        sb.append(Arrays.toString(this.uuid));
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", connected=");
        sb.append(this.connected);
        sb.append(")");
        return sb.toString();
    }
}
