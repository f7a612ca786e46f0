/*
 * Immutable scan result made of an address, a name and a variant, compared, hashed and printed by
 * value over all three.
 */
package app.device.ble;

import kotlin.jvm.internal.Intrinsics;

public final class IrisScannedDevice {
    public final String address;
    public final String name;
    public final DeviceVariant model;

    /**
     * All three values must be non-null; the checks throw before any field is set.
     */
    public IrisScannedDevice(String address2, String name2, DeviceVariant model2) {
        Intrinsics.checkNotNullParameter(address2, "address");
        Intrinsics.checkNotNullParameter(name2, "name");
        Intrinsics.checkNotNullParameter(model2, "model");
        this.address = address2;
        this.name = name2;
        this.model = model2;
    }

    @Override
    public boolean equals(Object other) {
        // The same object is equal at once; otherwise all three fields must match, the strings by
        // content and the variant by enum identity.
        if (this != other) {
            if (other instanceof IrisScannedDevice) {
                IrisScannedDevice irisScannedDevice = (IrisScannedDevice) other;
                if (Intrinsics.areEqual(this.address, irisScannedDevice.address) && Intrinsics.areEqual(this.name, irisScannedDevice.name) && Intrinsics.areEqual(this.model, irisScannedDevice.model)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.address;
        int hashCode = 0;
        // Combines as (address * 31 + name) * 31 + model, using 0 for a null field.
        int result = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.name;
        int result2 = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
        DeviceVariant deviceVariant = this.model;
        if (deviceVariant != null) {
            // Enum hashCode is the identity hash, so this value stays stable within one run but
            // can differ between runs.
            hashCode = deviceVariant.hashCode();
        }
        return result2 + hashCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("IrisScannedDevice(address=");
        sb.append(this.address);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(")");
        return sb.toString();
    }
}
