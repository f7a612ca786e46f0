/*
 * Draws the rounded-rectangle mask for the stencil pass. The fragment shader turns texture
 * coordinates into distances from the view centre in view units. It discards fragments beyond a
 * corner circle of radius r and gives the rest one solid color.
 */
package app.gl.filter;

import android.opengl.GLES20;
import android.util.Log;

import app.common.popup.AppUtils;
import app.gl.ImageRenderer;

import kotlin.jvm.internal.Intrinsics;

public final class RoundClipFilter extends BaseFilter {
    public int widthLocation;
    public int heightLocation;
    public int radiusLocation;

    @Override
    public void uploadTexture(int[] bitmapData, int width, int height) {
        Intrinsics.checkNotNullParameter(bitmapData, "bitmapData");
    }

    @Override
    public void onDraw(ImageRenderer.FrameState params) {
        Intrinsics.checkNotNullParameter(params, "params");
        GLES20.glUniform1f(this.widthLocation, (float) params.viewWidth);
        GLES20.glUniform1f(this.heightLocation, (float) params.viewHeight);
        GLES20.glUniform1f(this.radiusLocation, AppUtils.dpToPx(16));
        super.onDraw(params);
    }

    @Override
    public void onInit() {
        // Example with w = 400, h = 300, r = 16: at corner uv (1, 1), u1 = 200 − 184 = 16 and v1 =
        // 16, and 512 > 256, so the fragment is discarded. At edge midpoint (1, 0.5), v1 = 0, and
        // 256 is kept.
        buildProgram("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 mvp;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = mvp * position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "precision highp float;\nvarying vec2 textureCoordinate;\nuniform float w;\nuniform float h;\nuniform float r;\nvoid main()\n{\n  vec2 uv  = textureCoordinate.xy;\n  float w0 = abs(uv.s-0.5)*w;\n  float h0 = abs(uv.t-0.5)*h;\n  float u1 = max(w0 - (w/2.0-r), 0.0);\n  float v1 = max(h0 - (h/2.0-r), 0.0);\n  if (u1*u1 + v1*v1 > r*r) discard;\n  gl_FragColor = vec4(1.0,0.0,0.0,1.0);\n}");
        this.widthLocation = GLES20.glGetUniformLocation(this.programId, "w");
        this.heightLocation = GLES20.glGetUniformLocation(this.programId, "h");
        this.radiusLocation = GLES20.glGetUniformLocation(this.programId, "r");
        int glError;
        while ((glError = GLES20.glGetError()) != 0) {
            Log.e("OpenGL", String.format("%s: OpenGL error: 0x%x", "ImageRenderer - onSurfaceCreated end", glError));
        }
    }
}
