/*
 * Renders one bitmap with rounded corners on a GL surface, in two passes per frame. The first pass
 * draws RoundClipFilter into the stencil buffer. The second draws the current filter over the same
 * quad, limited to pixels the first pass marked. Pixels placed in imageState.bitmapData are
 * uploaded on the next frame once a filter is set, and the quad and matrix are then fitted to the
 * image.
 */
package app.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.widget.ImageView;

import app.gl.filter.RoundClipFilter;
import app.gl.shader.ScaleMatrices;
import app.gl.shader.Texture;

import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

public final class ImageRenderer implements Texture.GlRenderer {
    /**
     * The surface callbacks write only to imageState. screenState copies its ids and sizes each
     * frame but keeps its own matrix.
     */
    public final FrameState imageState = new FrameState();
    public final FrameState screenState = new FrameState();
    /**
     * While this is null no image is drawn, and pending bitmap data stays queued.
     */
    public GlStage filter;
    public RoundClipFilter roundClip = new RoundClipFilter();
    public FloatBuffer vertexBuffer;
    public final float[] vertexCoords = {-1.0f, -1.0f, 1.0f, -1.0f, 1.0f, 1.0f, -1.0f, 1.0f};
    public final short[] indices = {0, 1, 2, 0, 2, 3};
    /**
     * Each texture corner pairs with the vertex corner at the same index, so t = 1 lies on the
     * bottom edge (y = -1) and t = 0 on the top.
     */
    public final float[] texCoords = {0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f};
    public final FloatBuffer texCoordBuffer;
    public final ShortBuffer indexBuffer;

    public ImageRenderer() {
        this.vertexBuffer = ByteBuffer.allocateDirect(this.vertexCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.texCoordBuffer = ByteBuffer.allocateDirect(this.texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.texCoordBuffer.put(this.texCoords).position(0);
        this.indexBuffer = ByteBuffer.allocateDirect(this.indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
        this.indexBuffer.put(this.indices).position(0);
        Matrix.orthoM(this.imageState.matrix, 0, -1.0f, 1.0f, -1.0f, 1.0f, -1.0f, 1.0f);
    }

    /**
     * Widens the quad to the image aspect ratio and re-uploads it into buffer textureIds[0], so it
     * needs the buffers from onSurfaceCreated. vertexCoords is edited in place. Taking the sign of
     * each old x stops repeated calls from compounding. Example: 1920×1080 gives x = ±1.7778, and
     * y stays ±1.
     */
    public final void updateVertices(int imageWidth, int imageHeight) {
        float[] coords = this.vertexCoords;
        // scale the x coordinates (even indices) by the image aspect ratio
        IntProgression step = RangesKt.step(RangesKt.until(0, 8), 2);
        int index = step.getFirst();
        int last = step.getLast();
        int stepSize = step.getStep();
        if (stepSize >= 0 ? index <= last : index >= last) {
            while (true) {
                coords[index] = Math.signum(this.vertexCoords[index]) * imageWidth / imageHeight;
                if (index == last) {
                    break;
                }
                index += stepSize;
            }
        }
        this.vertexBuffer.position(0);
        this.vertexBuffer.put(coords).position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.imageState.textureIds[0]);
        // limit() is 8 floats, so 32 bytes are uploaded.
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer.limit() * 4, this.vertexBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        int glError;
        // glGetError returns one flag per call, so the loop drains every pending error.
        while ((glError = GLES20.glGetError()) != 0) {
            Log.e("OpenGL", String.format("%s: OpenGL error: 0x%x", "ImageRenderer - updateVertices end", glError));
        }
    }

    public static final class FrameState {
        public float[] matrix = new float[16];
        // buffer ids: vertices, texture coordinates, indices
        public int[] textureIds = new int[3];
        public int imageWidth = -1;
        public int imageHeight = -1;
        public int viewWidth = -1;
        public int viewHeight = -1;
        /**
         * Pending pixels, one int each; onDrawFrame uploads them and then nulls this field.
         */
        public int[] bitmapData;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        Intrinsics.checkNotNullParameter(gl, "gl");
        GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        // draw the rounded clip shape into the stencil buffer only
        FrameState image = this.imageState;
        int[] textureIds = image.textureIds;
        FrameState screen = this.screenState;
        // This is the same array object, so both passes draw the one set of quad buffers.
        screen.textureIds = textureIds;
        screen.imageWidth = image.imageWidth;
        screen.imageHeight = image.imageHeight;
        screen.viewWidth = image.viewWidth;
        screen.viewHeight = image.viewHeight;
        ScaleMatrices.applyScaleMatrix(screen.matrix, ImageView.ScaleType.FIT_XY, screen.imageWidth, screen.imageHeight, screen.viewWidth, screen.viewHeight);
        GLES20.glStencilFunc(519, 1, 255);
        GLES20.glStencilOp(7680, 7680, 7681);
        GLES20.glStencilMask(255);
        GLES20.glColorMask(false, false, false, false);
        GLES20.glDepthMask(false);
        // Clearing first removes last frame's shape before the clip pass draws it again.
        GLES20.glClear(GLES20.GL_STENCIL_BUFFER_BIT);
        this.roundClip.draw(this.screenState);
        // from here on only pixels inside the clip shape are drawn
        GLES20.glStencilFunc(GLES20.GL_EQUAL, 1, 0xFF);
        // A zero write mask stops the image pass from changing the mask it is tested against.
        GLES20.glStencilMask(0x00);
        GLES20.glColorMask(true, true, true, true);
        GLES20.glDepthMask(true);
        int[] bitmapData = image.bitmapData;
        if (bitmapData != null) {
            GlStage glStage = this.filter;
            if (glStage != null) {
                glStage.uploadTexture(bitmapData, image.imageWidth, image.imageHeight);
                // Nulling stops the same pixels from being uploaded again every frame.
                image.bitmapData = null;
                updateVertices(image.imageWidth, image.imageHeight);
                ScaleMatrices.applyScaleMatrix(image.matrix, ImageView.ScaleType.CENTER_CROP, image.imageWidth, image.imageHeight, image.viewWidth, image.viewHeight);
            }
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // The color mask was switched back on above, which this clear needs in order to write
        // color. The stencil is not cleared, so the mask survives.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        int glError;
        while ((glError = GLES20.glGetError()) != 0) {
            Log.e("OpenGL", String.format("%s: OpenGL error: 0x%x", "ImageRenderer - glUseProgram 2 end", glError));
        }
        GlStage glStage2 = this.filter;
        if (glStage2 != null) {
            glStage2.draw(this.imageState);
        }
        GLES20.glDisable(GLES20.GL_STENCIL_TEST);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        Intrinsics.checkNotNullParameter(gl, "gl");
        // Stored only in imageState; the clip pass gets the size through the per-frame copy.
        this.imageState.viewWidth = width;
        this.imageState.viewHeight = height;
        GLES20.glViewport(0, 0, width, height);
        int glError;
        while ((glError = GLES20.glGetError()) != 0) {
            Log.e("OpenGL", String.format("%s: OpenGL error: 0x%x", "ImageRenderer - onSurfaceChanged end", glError));
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Intrinsics.checkNotNullParameter(gl, "gl");
        Intrinsics.checkNotNullParameter(config, "config");
        GlStage glStage = this.filter;
        if (glStage != null) {
            glStage.onInit();
        }
        this.roundClip.onInit();
        GLES20.glGenBuffers(3, this.imageState.textureIds, 0);
        // A 1:1 ratio keeps the square quad until a real image size is known.
        updateVertices(1, 1);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.imageState.textureIds[1]);
        this.texCoordBuffer.position(0);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.texCoordBuffer.limit() * 4, this.texCoordBuffer, GLES20.GL_STATIC_DRAW);
        // The third buffer receives the indices, and BaseFilter binds it as the element array when
        // drawing.
        GLES20.glBindBuffer(34963, this.imageState.textureIds[2]);
        this.indexBuffer.position(0);
        GLES20.glBufferData(34963, this.indexBuffer.limit() * 2, this.indexBuffer, GLES20.GL_STATIC_DRAW);
        int glError;
        while ((glError = GLES20.glGetError()) != 0) {
            Log.e("OpenGL", String.format("%s: OpenGL error: 0x%x", "ImageRenderer - glBufferData end", glError));
        }
    }
}
