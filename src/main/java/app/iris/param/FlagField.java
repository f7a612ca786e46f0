/*
 * A boolean field whose apply passes enabled to IrisState.copy as the eighth argument.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.device.ble.IrisState;

public final class FlagField extends BooleanParam {

    public FlagField(boolean enabled, int i) {
        super((i & 1) != 0 ? false : enabled);
    }

    public FlagField(boolean enabled) {
        super(enabled);
    }

    @Override
    public IrisState apply(IrisState irisState) {
        Intrinsics.checkNotNullParameter(irisState, "currentState");
        // 130943 is 0x1FFFF with only bit 7 clear, matching that eighth argument slot.
        return IrisState.copy(irisState, false, 0, null, null, null, null, false, this.enabled, 0.0f, false, 0, 0.0f, 0.0f, 0.0f, 0.0f, false, null, 130943);
    }
}
