package app.iris.param;

import j.z.c.j_2;

import java.util.Arrays;

/**
 * The uuid array is stored as passed, not copied. Changing the caller's array changes this device.
 */
public final class KnownDevice {
    public final byte[] uuid;
    public final String name;
    public final boolean connected;

    public KnownDevice(byte[] uuidBytes, String deviceName, boolean isConnected) {
        j_2.e(uuidBytes, "uuid");
        j_2.e(deviceName, "name");
        this.uuid = uuidBytes;
        this.name = deviceName;
        this.connected = isConnected;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof KnownDevice) && j_2.a(this.uuid, ((KnownDevice) obj).uuid) && j_2.a(this.name, ((KnownDevice) obj).name) && this.connected == ((KnownDevice) obj).connected;
        }
        return true;
    }

    /**
     * Hashes uuid contents, then name, then adds 1 when connected.
     */
    public int hashCode() {
        byte[] uuidBytes = this.uuid;
        int hashCode = (uuidBytes != null ? Arrays.hashCode(uuidBytes) : 0) * 31;
        String deviceName = this.name;
        int hashCode2 = (hashCode + (deviceName != null ? deviceName.hashCode() : 0)) * 31;
        return hashCode2 + (this.connected ? 1 : 0);
    }

    public String toString() {
        StringBuilder sb = b.b.a.a.a.D("IrisKnownDevice(uuid=");
        // Arrays.toString prints the uuid bytes as a list rather than an array identity.
        sb.append(Arrays.toString(this.uuid));
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", connected=");
        sb.append(this.connected);
        sb.append(")");
        return sb.toString();
    }
}
