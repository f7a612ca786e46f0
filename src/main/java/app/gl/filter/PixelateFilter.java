/*
 * Pixelates the uploaded image. The fragment shader splits texture space into cells of pixel ×
 * imageWidthFactor by pixel × imageHeightFactor. It averages four samples at each cell's quarter
 * points and mixes that average with the pixel's own color by blendFactor, reading channels in zyx
 * order. scale and blendFactor are changed through SetScaleFactor and SetBlendFactor and take
 * effect at the next onDraw.
 */
package app.gl.filter;

import android.opengl.GLES20;
import android.util.Log;

import app.common.popup.AppUtils;
import app.gl.ImageRenderer;

import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public final class PixelateFilter extends BaseFilter {
    public int blendLocation;
    /**
     * Weight for mix: 0 shows the original sample, 1 the cell average.
     */
    public float blendFactor = 1.0f;
    public int heightLocation;
    public int imageHeightLocation;
    public int imageWidthLocation;
    public int pixelLocation;
    /**
     * Cell size sent as the pixel uniform; onDraw decides its units.
     */
    public float scale = 1.0f;
    public int widthLocation;
    public int radiusLocation;

    @Override
    public void uploadTexture(int[] bitmapData, int width, int height) {
        Intrinsics.checkNotNullParameter(bitmapData, "bitmapData");
        // One int per pixel, so width × height ints are expected; GLES20 reads from a direct,
        // native-order buffer.
        IntBuffer buffer = ByteBuffer.allocateDirect(bitmapData.length * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
        buffer.put(bitmapData).position(0);
        int[] textureIds = this.textureIds;
        Intrinsics.checkNotNullParameter(textureIds, "texArray");
        // The texture is created once, and later uploads replace its contents.
        if (textureIds[0] == 0) {
            GLES20.glGenTextures(1, textureIds, 0);
        }
        GLES20.glBindTexture(3553, textureIds[0]);
        GLES20.glTexParameteri(3553, 10240, 9729);
        GLES20.glTexParameteri(3553, 10241, 9729);
        GLES20.glTexParameteri(3553, 10242, 33071);
        GLES20.glTexParameteri(3553, 10243, 33071);
        // Uploads width × height pixels from the start of the buffer at mip level 0.
        GLES20.glTexImage2D(3553, 0, 6408, width, height, 0, 6408, 5121, buffer);
        int glError;
        while ((glError = GLES20.glGetError()) != 0) {
            Log.e("OpenGL", String.format("%s: OpenGL error: 0x%x", "TextureLoader", glError));
        }
    }

    @Override
    public void onDraw(ImageRenderer.FrameState params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // Above 1, scale counts image pixels: an image 1000 px wide with scale 10 gives dx = 10 ×
        // 0.001 = 0.01, or 100 cells across. Otherwise the factor is 1 and scale is a fraction of
        // the texture: 0.1 gives 10 cells.
        if (this.scale > 1.0f) {
            GLES20.glUniform1f(this.imageWidthLocation, 1.0f / ((float) params.imageWidth));
            GLES20.glUniform1f(this.imageHeightLocation, 1.0f / ((float) params.imageHeight));
        } else {
            GLES20.glUniform1f(this.imageWidthLocation, 1.0f);
            GLES20.glUniform1f(this.imageHeightLocation, 1.0f);
        }
        GLES20.glUniform1f(this.pixelLocation, this.scale);
        GLES20.glUniform1f(this.blendLocation, this.blendFactor);
        GLES20.glUniform1f(this.widthLocation, (float) params.viewWidth);
        GLES20.glUniform1f(this.heightLocation, (float) params.viewHeight);
        GLES20.glUniform1f(this.radiusLocation, AppUtils.dpToPx(16));
        // Uniforms are set before super.onDraw issues the draw; the program is already in use from
        // GlStage.draw.
        super.onDraw(params);
    }

    @Override
    public void onInit() {
        // buildProgram sets programId, which the lookups below need.
        buildProgram("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\nuniform mat4 mvp;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = mvp * position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", "precision highp float;\nvarying vec2 textureCoordinate;\nuniform float imageWidthFactor;\nuniform float imageHeightFactor;\nuniform float blendFactor;\nuniform sampler2D inputImageTexture;\nuniform float pixel;\nvoid main()\n{\n  vec2 uv  = textureCoordinate.xy;\n  float dx = pixel * imageWidthFactor;\n  float dy = pixel * imageHeightFactor;\n  vec2 cbase = vec2(dx * floor(uv.x / dx), dy * floor(uv.y / dy));\n  vec2 clb = cbase + vec2(    dx/4.0,     dy/4.0);\n  vec2 crb = cbase + vec2(3.0*dx/4.0,     dy/4.0);\n  vec2 crt = cbase + vec2(3.0*dx/4.0, 3.0*dy/4.0);\n  vec2 clt = cbase + vec2(    dx/4.0, 3.0*dy/4.0);\n  vec3 tclb = texture2D(inputImageTexture, clb).zyx;\n  vec3 tcrb = texture2D(inputImageTexture, crb).zyx;\n  vec3 tcrt = texture2D(inputImageTexture, crt).zyx;\n  vec3 tclt = texture2D(inputImageTexture, clt).zyx;\n  vec3 tc = (tclb + tcrb + tcrt + tclt) / 4.0;\n  vec3 oc = texture2D(inputImageTexture, uv).zyx;\n  gl_FragColor = mix(vec4(oc, 1.0), vec4(tc, 1.0), blendFactor);\n}");
        this.imageWidthLocation = GLES20.glGetUniformLocation(this.programId, "imageWidthFactor");
        this.imageHeightLocation = GLES20.glGetUniformLocation(this.programId, "imageHeightFactor");
        this.pixelLocation = GLES20.glGetUniformLocation(this.programId, "pixel");
        this.blendLocation = GLES20.glGetUniformLocation(this.programId, "blendFactor");
        this.widthLocation = GLES20.glGetUniformLocation(this.programId, "w");
        this.heightLocation = GLES20.glGetUniformLocation(this.programId, "h");
        this.radiusLocation = GLES20.glGetUniformLocation(this.programId, "r");
        int glError;
        while ((glError = GLES20.glGetError()) != 0) {
            Log.e("OpenGL", String.format("%s: OpenGL error: 0x%x", "ImageRenderer - onSurfaceCreated end", glError));
        }
    }
}
