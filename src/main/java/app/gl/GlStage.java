/*
 * Base for one GL shader pass: draw initializes the subclass on first use, activates its program
 * and hands the drawing to onDraw.
 */
package app.gl;

import android.opengl.GLES20;

import app.gl.shader.Texture;

import kotlin.jvm.internal.Intrinsics;

public abstract class GlStage {
    public boolean initialized = false;
    public int programId;
    public Texture texture;

    public final void draw(ImageRenderer.FrameState params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // onInit must set programId, which glUseProgram reads right after; the flag keeps this to
        // the first draw.
        if (!this.initialized) {
            onInit();
            this.initialized = true;
        }
        GLES20.glUseProgram(this.programId);
        onDraw(params);
    }

    public abstract void onDraw(ImageRenderer.FrameState frameState);

    public abstract void onInit();

    public abstract void uploadTexture(int[] bitmapData, int width, int height);
}
