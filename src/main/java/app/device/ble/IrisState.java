/*
 * Immutable snapshot of a device's reported state: an availability flag, battery, name, serial and
 * two firmware strings, feature switches, LED power, standby, four audio settings and the list of
 * known devices. New states come from copy, where a bitmask picks which fields keep the old value
 * and which take the passed one, or from the mask constructor, where set bits pick built-in
 * defaults. equals, hashCode and toString cover all seventeen fields, and floats go through
 * Float.compare and Float.hashCode so the three stay consistent.
 */
package app.device.ble;

import app.iris.param.KnownDevice;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class IrisState {
    public final boolean available;
    /**
     * Takes -1 when built by the mask constructor with bit 2 set, as the no-argument constructor
     * does.
     */
    public final int battery;
    public final boolean charging;
    public final float attenuation;
    public final float integration;
    public final String dspFirmware;
    public final float intensity;
    /**
     * Stored as the passed list without copying; equals and hashCode follow its contents, so
     * changing that list later changes both.
     */
    public final List<KnownDevice> knownDevices;
    public final boolean irisEnabled;
    public final float ledPower;
    public final boolean ledEnabled;
    public final float mode;
    public final String name;
    public final String qccFirmware;
    public final String serial;
    /**
     * Like battery, -1 when defaulted by mask bit 1024.
     */
    public final int standby;
    public final boolean voicePromptEnabled;

    /**
     * Mask bits follow the parameter order, from bit 1 (available) to bit 65536 (knownDevices): a
     * set bit keeps the value from state, and a clear bit takes the argument. For example, mask
     * 131069 (all seventeen bits except 2) returns a copy of state with only battery replaced.
     */
    public static IrisState copy(IrisState state, boolean available, int battery, String name, String serial, String qccFirmware, String dspFirmware, boolean irisEnabled, boolean ledEnabled, float ledPower, boolean voicePromptEnabled, int standby, float integration, float mode, float attenuation, float intensity, boolean charging, List knownDevices, int mask) {
        boolean newAvailable = (mask & 1) != 0 ? state.available : available;
        int newBattery = (mask & 2) != 0 ? state.battery : battery;
        String newName = (mask & 4) != 0 ? state.name : name;
        String newSerial = (mask & 8) != 0 ? state.serial : serial;
        String newQccFirmware = (mask & 16) != 0 ? state.qccFirmware : qccFirmware;
        String newDspFirmware = (mask & 32) != 0 ? state.dspFirmware : dspFirmware;
        boolean newIrisEnabled = (mask & 64) != 0 ? state.irisEnabled : irisEnabled;
        boolean newLedEnabled = (mask & 128) != 0 ? state.ledEnabled : ledEnabled;
        float newLedPower = (mask & 256) != 0 ? state.ledPower : ledPower;
        boolean newVoicePromptEnabled = (mask & 512) != 0 ? state.voicePromptEnabled : voicePromptEnabled;
        int newStandby = (mask & 1024) != 0 ? state.standby : standby;
        float newIntegration = (mask & 2048) != 0 ? state.integration : integration;
        float newMode = (mask & 4096) != 0 ? state.mode : mode;
        float newAttenuation = (mask & 8192) != 0 ? state.attenuation : attenuation;
        float newIntensity = (mask & 16384) != 0 ? state.intensity : intensity;
        boolean newCharging = (32768 & mask) != 0 ? state.charging : charging;
        List newKnownDevices = (mask & 65536) != 0 ? state.knownDevices : knownDevices;
        // Runs after the fields are read, so a null state with any mask bit set already fails at
        // the first such read.
        Objects.requireNonNull(state);
        // Whether kept or passed, the resulting strings and list must be non-null, or construction
        // stops here.
        Intrinsics.checkNotNullParameter(newName, "name");
        Intrinsics.checkNotNullParameter(newSerial, "serial");
        Intrinsics.checkNotNullParameter(newQccFirmware, "qccFirmware");
        Intrinsics.checkNotNullParameter(newDspFirmware, "dspFirmware");
        Intrinsics.checkNotNullParameter(newKnownDevices, "knownDevices");
        // Arguments go in parameter order, which differs from the field declaration order; the
        // constructor assigns them by name.
        return new IrisState(newAvailable, newBattery, newName, newSerial, newQccFirmware, newDspFirmware, newIrisEnabled, newLedEnabled, newLedPower, newVoicePromptEnabled, newStandby, newIntegration, newMode, newAttenuation, newIntensity, newCharging, newKnownDevices);
    }

    /**
     * Mask 131071 is 2^17 - 1 and sets all seventeen bits, so every field gets its
     * mask-constructor default: false, -1 for battery and standby, empty strings, 0.0f and an
     * empty list.
     */
    public IrisState() {
        this(false, 0, null, null, null, null, false, false, 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0.0f, false, null, 131071);
    }

    /**
     * Rejects null for the four strings and the list; the primitive values are stored without any
     * range check.
     */
    public IrisState(boolean available, int battery, String name, String serial, String qccFirmware, String dspFirmware, boolean irisEnabled, boolean ledEnabled, float ledPower, boolean voicePromptEnabled, int standby, float integration, float mode, float attenuation, float intensity, boolean charging, List<KnownDevice> knownDevices) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(serial, "serial");
        Intrinsics.checkNotNullParameter(qccFirmware, "qccFirmware");
        Intrinsics.checkNotNullParameter(dspFirmware, "dspFirmware");
        Intrinsics.checkNotNullParameter(knownDevices, "knownDevices");
        this.available = available;
        this.battery = battery;
        this.name = name;
        this.serial = serial;
        this.qccFirmware = qccFirmware;
        this.dspFirmware = dspFirmware;
        this.irisEnabled = irisEnabled;
        this.ledEnabled = ledEnabled;
        this.ledPower = ledPower;
        this.voicePromptEnabled = voicePromptEnabled;
        this.standby = standby;
        this.integration = integration;
        this.mode = mode;
        this.attenuation = attenuation;
        this.intensity = intensity;
        this.charging = charging;
        this.knownDevices = knownDevices;
    }

    // The string and list arguments are not read: cleared mask bits pass null.
    public IrisState(boolean available, int battery, String name, String serial, String qccFirmware, String dspFirmware, boolean irisEnabled, boolean ledEnabled, float ledPower, boolean voicePromptEnabled, int standby, float integration, float mode, float attenuation, float intensity, boolean charging, List knownDevices, int mask) {
        // A set bit swaps in the default and a clear bit keeps the primitive argument; bit 512 is
        // tested with == 0 and reversed branches, which gives the same result. Bits 4, 8, 16, 32
        // and 65536 must therefore be set, since a clear one sends null into the primary
        // constructor's checks.
        this((mask & 1) != 0 ? false : available, (mask & 2) != 0 ? -1 : battery, (mask & 4) != 0 ? "" : null, (mask & 8) != 0 ? "" : null, (mask & 16) != 0 ? "" : null, (mask & 32) != 0 ? "" : null, (mask & 64) != 0 ? false : irisEnabled, (mask & 128) != 0 ? false : ledEnabled, (mask & 256) != 0 ? 0.0f : ledPower, (mask & 512) == 0 ? voicePromptEnabled : false, (mask & 1024) != 0 ? -1 : standby, (mask & 2048) != 0 ? 0.0f : integration, (mask & 4096) != 0 ? 0.0f : mode, (mask & 8192) != 0 ? 0.0f : attenuation, (mask & 16384) != 0 ? 0.0f : intensity, (32768 & mask) != 0 ? false : charging, (mask & 65536) != 0 ? kotlin.collections.CollectionsKt.emptyList() : null);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IrisState) {
                IrisState irisState = (IrisState) other;
                // Float.compare makes NaN equal to NaN and tells 0.0f from -0.0f, matching
                // Float.hashCode so equal states hash alike; knownDevices is compared element by
                // element, in order.
                if (this.available == irisState.available && this.battery == irisState.battery && Intrinsics.areEqual(this.name, irisState.name) && Intrinsics.areEqual(this.serial, irisState.serial) && Intrinsics.areEqual(this.qccFirmware, irisState.qccFirmware) && Intrinsics.areEqual(this.dspFirmware, irisState.dspFirmware) && this.irisEnabled == irisState.irisEnabled && this.ledEnabled == irisState.ledEnabled && Float.compare(this.ledPower, irisState.ledPower) == 0 && this.voicePromptEnabled == irisState.voicePromptEnabled && this.standby == irisState.standby && Float.compare(this.integration, irisState.integration) == 0 && Float.compare(this.mode, irisState.mode) == 0 && Float.compare(this.attenuation, irisState.attenuation) == 0 && Float.compare(this.intensity, irisState.intensity) == 0 && this.charging == irisState.charging && Intrinsics.areEqual(this.knownDevices, irisState.knownDevices)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step folds one field as (result + fieldHash) * 31 in constructor parameter order;
        // booleans add 1 or 0, and the last field is added without a final multiply.
        int result = (this.available ? 1 : 0) * 31;
        result = (Integer.hashCode(this.battery) + result) * 31;
        String str = this.name;
        result = (result + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.serial;
        result = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.qccFirmware;
        result = (result + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.dspFirmware;
        result = (result + (str4 != null ? str4.hashCode() : 0)) * 31;
        result = (result + (this.irisEnabled ? 1 : 0)) * 31;
        result = (result + (this.ledEnabled ? 1 : 0)) * 31;
        result = (Float.hashCode(this.ledPower) + result) * 31;
        result = (result + (this.voicePromptEnabled ? 1 : 0)) * 31;
        result = (Integer.hashCode(this.standby) + result) * 31;
        result = (Float.hashCode(this.integration) + result) * 31;
        result = (Float.hashCode(this.mode) + result) * 31;
        result = (Float.hashCode(this.attenuation) + result) * 31;
        result = (Float.hashCode(this.intensity) + result) * 31;
        result = (result + (this.charging ? 1 : 0)) * 31;
        List<KnownDevice> list = this.knownDevices;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields print in constructor parameter order, with knownDevices through the list's own
        // toString.
        sb.append("IrisState(available=");
        sb.append(this.available);
        sb.append(", battery=");
        sb.append(this.battery);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", serial=");
        sb.append(this.serial);
        sb.append(", qccFirmware=");
        sb.append(this.qccFirmware);
        sb.append(", dspFirmware=");
        sb.append(this.dspFirmware);
        sb.append(", irisEnabled=");
        sb.append(this.irisEnabled);
        sb.append(", ledEnabled=");
        sb.append(this.ledEnabled);
        sb.append(", ledPower=");
        sb.append(this.ledPower);
        sb.append(", voicePromptEnabled=");
        sb.append(this.voicePromptEnabled);
        sb.append(", standby=");
        sb.append(this.standby);
        sb.append(", integration=");
        sb.append(this.integration);
        sb.append(", mode=");
        sb.append(this.mode);
        sb.append(", attenuation=");
        sb.append(this.attenuation);
        sb.append(", intensity=");
        sb.append(this.intensity);
        sb.append(", charging=");
        sb.append(this.charging);
        sb.append(", knownDevices=");
        sb.append(this.knownDevices);
        sb.append(")");
        return sb.toString();
    }

    /** The name the parsers call copy by; the same mask rules apply. */
    public static IrisState copy$default(IrisState state, boolean available, int battery, String name, String serial, String qccFirmware, String dspFirmware, boolean irisEnabled, boolean ledEnabled, float ledPower, boolean voicePromptEnabled, int standby, float integration, float mode, float attenuation, float intensity, boolean charging, List knownDevices, int mask) {
        return copy(state, available, battery, name, serial, qccFirmware, dspFirmware, irisEnabled, ledEnabled, ledPower, voicePromptEnabled, standby, integration, mode, attenuation, intensity, charging, knownDevices, mask);
    }
}
