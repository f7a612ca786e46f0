/*
 * A boolean field whose apply copies its flag into the device state.
 */
package app.iris.param;

import app.device.ble.IrisState;

import kotlin.jvm.internal.Intrinsics;

public final class BooleanFlagParam extends BooleanParam {
    public BooleanFlagParam(boolean enabled) {
        super(enabled);
    }

    public BooleanFlagParam(boolean enabled, int mask) {
        // Mask bit 1 forces the flag to false.
        super((mask & 1) != 0 ? false : enabled);
    }

    public IrisState apply(IrisState irisState) {
        Intrinsics.checkNotNullParameter(irisState, "currentState");
        // The mask leaves clear only the bit for the position carrying this.enabled; every other
        // argument is a defaulted placeholder.
        return IrisState.copy$default(irisState, false, 0, null, null, null, null, false, false, 0.0f, this.enabled, 0, 0.0f, 0.0f, 0.0f, 0.0f, false, null, 130559);
    }
}
