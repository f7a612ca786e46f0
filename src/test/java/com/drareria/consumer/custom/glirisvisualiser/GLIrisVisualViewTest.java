/*
 * Drives the visualiser's `GlIrisRenderer` through `VisibilityAction` and `ExpandAction`, which
 * run on the view's GL thread. Frames are then drawn directly with the shared no-op GL10, and the
 * renderer's timers are moved back instead of slept. The test checks vertex count, `blend` and
 * `progress` at the middle and end of showing and expanding, then at the start and end of
 * collapsing and hiding.
 */
package com.drareria.consumer.custom.glirisvisualiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;

import com.drareria.consumer.custom.glImage.GLImageViewTest;

import gl.render.visual.ExpandAction;
import gl.render.visual.GlIrisRenderer;
import gl.render.visual.VisibilityAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player's visualiser: shown, expanded, collapsed and hidden through its actions. */
@RunWith(RobolectricTestRunner.class)
public class GLIrisVisualViewTest {
    /**
     * Nanoseconds per second, because the timer clocks are `System.nanoTime` stamps.
     */
    static final long SECOND = 1_000_000_000L;

    @Test
    public void actionsDriveTheRampsAndTransitions() throws Exception {
        GLIrisVisualView view = new GLIrisVisualView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        GlIrisRenderer renderer = view.visualRenderer;
        // Continuous mode keeps frames coming while the ramps run, with no render request needed.
        assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, view.getRenderMode());
        view.runAction(new VisibilityAction(view, true));
        view.runAction(new ExpandAction(view, true));
        // The actions only take effect on the GL thread, so the flags are read after draining it.
        GLImageViewTest.drain(view);
        assertTrue(renderer.visible);
        assertTrue(renderer.expanded);

        renderer.onSurfaceCreated(GLImageViewTest.GL, GLImageViewTest.CONFIG);
        renderer.onSurfaceChanged(GLImageViewTest.GL, 300, 100);
        assertNotEquals(0, renderer.program);
        // half way through the 1.6 s fade-in and the 1.2 s expansion (timers moved back, not slept)
        renderer.progressTimer.clock = System.nanoTime() - 8 * SECOND / 10;
        // 8 × SECOND / 10 moves the progress timer 0.8 s into the past and 6 × SECOND / 10 moves
        // the transition timer back 0.6 s, so the next frame sees that much time as elapsed.
        renderer.transitionTimer.clock = System.nanoTime() - 6 * SECOND / 10;
        renderer.onDrawFrame(GLImageViewTest.GL);
        assertEquals(0.5f, renderer.progress, 0.05f);
        assertEquals(4500, renderer.vertexCount);
        // e eases over 1.6 s: 0.6 s in is f = 0.375, smoothstep 0.316
        assertEquals(10f - 9f * 0.3164f, renderer.blend, 0.5f);
        // keyframes stay ahead of each layer's time
        assertTrue(renderer.history0[60] >= renderer.elapsedSeconds / renderer.layerDepths[0]);
        // The second history buffer has been filled with keyframes by the first frame.
        assertTrue(renderer.history2[0] > 0f);

        // Moving both timers another 2 s back puts them 2.8 s and 2.6 s in, past the ends of both
        // ramps.
        renderer.progressTimer.clock -= 2 * SECOND;
        renderer.transitionTimer.clock -= 2 * SECOND;
        renderer.onDrawFrame(GLImageViewTest.GL);
        assertEquals(8000, renderer.vertexCount);
        // The blend ramp ends at 1, down from the 10 it starts at.
        assertEquals(1f, renderer.blend, 0f);
        assertEquals(1f, renderer.progress, 0f);

        // collapse and hide
        view.runAction(new ExpandAction(view, false));
        // Collapse and hide are queued in this order and applied together by the drain below.
        view.runAction(new VisibilityAction(view, false));
        GLImageViewTest.drain(view);
        // The flag turns off at once, while the vertex count and blend then ramp back over the
        // next frames.
        assertFalse(renderer.visible);
        renderer.onDrawFrame(GLImageViewTest.GL);
        // the collapse has just begun (the floor to whole rows drops at most one row at once)
        assertTrue(renderer.vertexCount >= 7500);
        // Another 2 s back puts the collapse and fade-out past their ends.
        renderer.progressTimer.clock -= 2 * SECOND;
        renderer.transitionTimer.clock -= 2 * SECOND;
        renderer.onDrawFrame(GLImageViewTest.GL);
        assertEquals(1500, renderer.vertexCount);
        assertEquals(10f, renderer.blend, 0f);
        // Hiding stops progress at `minProgress`, not at zero.
        assertEquals(renderer.minProgress, renderer.progress, 0f);
    }
}
