/*
 * A boolean field whose apply sends enabled into IrisState.copy as the seventh argument.
 */
package app.iris.param;

import kotlin.jvm.internal.Intrinsics;

import app.device.ble.IrisState;

public final class AutoFlagField extends BooleanParam {

    public AutoFlagField(boolean enabled, int i) {
        super((i & 1) != 0 ? false : enabled);
    }

    @Override
    public IrisState apply(IrisState currentState) {
        Intrinsics.checkNotNullParameter(currentState, "currentState");
        // 131007 is 0x1FFFF with only bit 6 clear, the bit that lines up with the seventh
        // argument, which carries this.enabled.
        currentState = IrisState.copy(currentState, false, 0, null, null, null, null, this.enabled, false, 0f, false, 0, 0f, 0f, 0f, 0f, false, null, 131007);
        return currentState;
    }
}
