/*
 * Treats the last three bytes of a message as major, minor and patch, and keeps any bytes before
 * them as data. write emits data first so the version bytes stay at the end. apply copies the
 * dotted version text into the fifth IrisState.copy argument, which is the only bit clear in
 * 131055.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.device.ble.IrisState;

public final class VersionField implements Parameter {

    public int major;

    public int minor;

    public int patch;

    public byte[] data;

    public VersionField(int major, int minor, int patch, int i) {
        if ((i & 1) != 0) {
            major = 0;
        }
        if ((i & 2) != 0) {
            minor = 0;
        }
        if ((i & 4) != 0) {
            patch = 0;
        }
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        // data is not a constructor argument; it starts empty and only read fills it.
        this.data = new byte[0];
    }

    @Override
    public void write(okio.Buffer buffer) {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        buffer.write(this.data);
        buffer.writeByte(this.major);
        buffer.writeByte(this.minor);
        buffer.writeByte(this.patch);
    }

    @Override
    public void read(okio.Buffer buffer) throws java.io.EOFException {
        Intrinsics.checkNotNullParameter(buffer, "buffer");
        // For a 5-byte buffer this takes 2 bytes of data and leaves 3 for the version. With fewer
        // than 3 bytes, the negative count makes okio throw, which FieldFactory.create catches.
        this.data = buffer.readByteArray(buffer.size() - 3);
        this.major = buffer.readByte();
        this.minor = buffer.readByte();
        this.patch = buffer.readByte();
    }

    @Override
    public IrisState apply(IrisState currentState) {
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        currentState = IrisState.copy(currentState, false, 0, null, null, this.formatVersion(), null, false, false, 0f, false, 0, 0f, 0f, 0f, 0f, false, null, 131055);
        return currentState;
    }

    /**
     * Major 1, minor 2 and patch 3 give "1.2.3"; each part is signed, so a 0xFF byte shows as -1.
     */
    public final String formatVersion() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.major);
        sb.append('.');
        sb.append(this.minor);
        sb.append('.');
        sb.append(this.patch);
        return sb.toString();
    }

    @Override
    public String value() {
        String version = this.formatVersion();
        return version;
    }
}
