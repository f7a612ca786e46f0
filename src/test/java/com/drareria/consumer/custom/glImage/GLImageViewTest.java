/*
 * Tests `GLImageView` as the player sets it up. A `PixelateFilter` and a bitmap pass through the
 * view's GL-thread queue into its `ImageRenderer`. The renderer's surface and draw callbacks are
 * then called directly with a GL10 whose calls do nothing. Finally the test checks the uploaded
 * state and the quad sized to the image. `GL`, `CONFIG` and `drain` are public, so
 * `GLIrisVisualViewTest` reuses them.
 */
package com.drareria.consumer.custom.glImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import app.gl.ImageRenderer;
import app.gl.filter.PixelateFilter;
import app.gl.filter.SetBlendFactor;
import app.gl.filter.SetScaleFactor;
import app.gl.shader.Texture;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player's album art: GLImageView with a PixelateFilter, as PlayerContentFragment sets it up. */
@RunWith(RobolectricTestRunner.class)
public class GLImageViewTest {
    /**
     * A dynamic proxy whose handler returns null for every GL10 method, so the renderer's calls
     * run without a GL context.
     */
    public static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class}, (p, m, a) -> null);
    /**
     * An empty config that the renderers only receive and pass along.
     */
    public static final EGLConfig CONFIG = new EGLConfig() {
    };

    /** Waits until the GL thread has run everything queued before this call. */
    public static void drain(Texture view) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The view's GL thread runs tasks in the order they were queued, so when this one counts
        // down, every earlier one has run. It returns `Unit` because the task is a Kotlin
        // function.
        view.runOnGlThread(() -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        // Fails after 5 s instead of hanging if the GL thread never runs the task.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void filterAndImageReachTheRendererAndAreDrawn() throws Exception {
        GLImageView view = new GLImageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        PixelateFilter filter = new PixelateFilter();
        view.setFilter(filter);
        // The scale factor is sent through the filter's texture, which `setFilter` made the view;
        // it is stored as the reciprocal, 1/32 = 0.03125.
        filter.texture.draw(new SetScaleFactor(filter, 32f));
        Bitmap bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        // In this row-major 4×2 bitmap, pixel (3, 1) is at index 1 × 4 + 3 = 7, which the
        // `bitmapData` check below reads.
        bitmap.setPixel(3, 1, 0xFF112233);
        view.setImage(bitmap);
        filter.texture.draw(new SetBlendFactor(filter, 0.25f));
        // Waits until the filter, the image and both factors have been applied on the GL thread
        // before the renderer is inspected.
        drain(view);

        ImageRenderer renderer = view.getRenderer();
        assertSame(view, filter.texture);
        assertSame(filter, renderer.filter);
        assertEquals(1f / 32f, filter.scale, 0f);
        assertEquals(0.25f, filter.blendFactor, 0f);
        assertEquals(4, renderer.imageState.imageWidth);
        assertEquals(2, renderer.imageState.imageHeight);
        assertEquals(0xFF112233, renderer.imageState.bitmapData[7]);

        // the GL thread's calls once the surface exists
        renderer.onSurfaceCreated(GL, CONFIG);
        renderer.onSurfaceChanged(GL, 200, 100);
        renderer.onDrawFrame(GL);
        // Drawing uploads the pending image and then drops the pixel array.
        assertNull(renderer.imageState.bitmapData);
        assertTrue(filter.initialized);
        assertNotEquals(0, filter.programId);
        assertNotEquals(0, filter.textureIds[0]);
        assertNotEquals(0, renderer.roundClip.programId);
        // Taken from the width given to `onSurfaceChanged`.
        assertEquals(200, renderer.screenState.viewWidth);
        // the quad is widened by the 2:1 aspect
        assertEquals(-2f, renderer.vertexCoords[0], 1e-6f);
        assertEquals(-1f, renderer.vertexCoords[1], 1e-6f);

        // a second image of the same shape keeps the same quad
        view.setImage(bitmap);
        // The second image goes through the same queue, so it must be drained before the next
        // frame is drawn.
        drain(view);
        renderer.onDrawFrame(GL);
        assertEquals(-2f, renderer.vertexCoords[0], 1e-6f);
        // The next vertex's x is still 2, so redrawing the same 4×2 image leaves the quad
        // unchanged.
        assertEquals(2f, renderer.vertexCoords[2], 1e-6f);
    }
}
