/*
 * Wraps a Kotlin no-argument function as a Runnable; each run invokes the action and drops its
 * result.
 */
package app.gl.shader;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {
    public final Function0 action;

    public ActionRunnable(Texture.PlaybackState playbackState, Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
