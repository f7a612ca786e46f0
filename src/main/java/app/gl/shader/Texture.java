/*
 * setRenderer starts the inner thread, and the view's surface and lifecycle callbacks hand that
 * thread state under its lock. The thread's loop runs queued actions first, then builds EGL on the
 * surface and draws frames. When the surface is lost, EGL is torn down while the caller blocks.
 * Detaching stops the thread, and attaching again starts a fresh one. setRenderer must come before
 * queueEvent or any of the run methods, which throw otherwise.
 */
package app.gl.shader;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.TextureView;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A TextureView that renders with OpenGL ES on its own thread, in the manner of GLSurfaceView:
 * the renderer's callbacks and every queued action run on that thread, in order. Actions run even
 * before a surface exists; frames are drawn once the view's SurfaceTexture is available.
 */
public class Texture extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * The callbacks GLSurfaceView.Renderer has, called on the GL thread.
     */
    public interface GlRenderer {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onDrawFrame(GL10 gl);
    }

    /**
     * createEgl reads this each time EGL is built, so a change applies to the next surface, not
     * the current one.
     */
    private int clientVersion = 2;
    /**
     * The defaults ask for 8-bit red, green and blue, no alpha, a 16-bit depth buffer and no
     * stencil. Like clientVersion, they are read when EGL is next created.
     */
    private int[] configSizes = {8, 8, 8, 0, 16, 0};
    /**
     * The mode is kept on the view as well as on the thread, so a thread started on reattach gets
     * the last mode set.
     */
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private GlRenderer renderer;
    private PlaybackState glThread;
    /**
     * This is set on detach so that the next attach knows to start a new thread. It is false on
     * the first attach, when setRenderer has already started one.
     */
    private boolean detached;

    public Texture(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setSurfaceTextureListener(this);
    }

    public void setEGLContextClientVersion(int version) {
        this.clientVersion = version;
    }

    /** Sizes in bits of the red, green, blue, alpha, depth and stencil buffers. */
    public void setEglConfig(int red, int green, int blue, int alpha, int depth, int stencil) {
        this.configSizes = new int[]{red, green, blue, alpha, depth, stencil};
    }

    /** Starts the GL thread; may be called once. */
    public void setRenderer(GlRenderer renderer) {
        // glThread is non-null only after a renderer was set, so this check alone makes the call
        // once-only.
        if (this.glThread != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.renderer = renderer;
        this.glThread = new PlaybackState(this);
        this.glThread.start();
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        // Before setRenderer only the field changes; the thread copies it when constructed.
        if (this.glThread != null) {
            this.glThread.setRenderMode(renderMode);
        }
    }

    public int getRenderMode() {
        return this.renderMode;
    }

    /** Asks for one frame (the only frames drawn in RENDERMODE_WHEN_DIRTY). */
    public void redraw() {
        if (this.glThread != null) {
            this.glThread.requestRender();
        }
    }

    /** Same as redraw(). */
    public void refresh() {
        redraw();
    }

    public void queueEvent(Runnable event) {
        // The run methods all go through here, so they also throw until setRenderer has run.
        if (this.glThread == null) {
            throw new IllegalStateException("setRenderer has not been called for this instance.");
        }
        this.glThread.queueEvent(event);
    }

    /** Runs the action on the GL thread. */
    public void runOnGlThread(Function0<Unit> action) {
        queueEvent(new ActionRunnable(this.glThread, action));
    }

    /** Runs the action on the GL thread. */
    public void runAction(Function0<?> action) {
        queueEvent(new ActionRunnable(this.glThread, action));
    }

    /** Runs the action on the GL thread; the frame follows on the next redraw. */
    public void draw(Function0<?> action) {
        queueEvent(new ActionRunnable(this.glThread, action));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view detached and attached again gets a new GL thread, as GLSurfaceView does.
        if (this.detached && this.renderer != null) {
            this.glThread = new PlaybackState(this);
            this.glThread.setRenderMode(this.renderMode);
            this.glThread.start();
        }
        this.detached = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.glThread != null) {
            // This blocks until the GL thread has left its loop and released EGL, so the context
            // is gone before the view is detached.
            this.glThread.requestExitAndWait();
        }
        this.detached = true;
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (this.glThread != null) {
            // The sizes arrive with the surface, and the thread draws only once both are above
            // zero.
            this.glThread.surfaceCreated(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (this.glThread != null) {
            // This sets sizeChanged, so the next frame calls onSurfaceChanged before onDrawFrame.
            this.glThread.onWindowResize(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (this.glThread != null) {
            // This blocks until the GL thread has destroyed its EGL surface, because returning
            // true lets TextureView release the SurfaceTexture right after.
            this.glThread.surfaceDestroyed();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * The GL thread: runs queued actions, owns the EGL display, context and window surface, and
     * calls the renderer.
     */
    public static final class PlaybackState extends Thread {
        private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
        private static final int EGL_OPENGL_ES2_BIT = 4;

        private final Texture view;
        /**
         * This FIFO list is guarded by this thread's monitor, as are the flags and sizes below.
         * The EGL fields are written only on the GL thread.
         */
        private final ArrayList<Runnable> events = new ArrayList<>();
        private boolean exitRequested;
        private boolean exited;
        private SurfaceTexture surface;
        private int width;
        private int height;
        private boolean sizeChanged;
        /**
         * It starts true so the first frame is drawn even in RENDERMODE_WHEN_DIRTY.
         */
        private boolean renderRequested = true;
        private int renderMode;

        private EGL10 egl;
        private EGLDisplay display;
        private EGLConfig config;
        private EGLContext context;
        private EGLSurface eglSurface;
        private GL10 gl;

        PlaybackState(Texture view) {
            super("GLThread");
            // A daemon thread does not keep the process alive if nothing stops it.
            setDaemon(true);
            this.view = view;
            this.renderMode = view.renderMode;
        }

        @Override
        public void run() {
            try {
                // An interrupt while waiting ends the loop the same way an exit request does.
                loop();
            } catch (InterruptedException ignored) {
            } finally {
                // releaseEgl runs before exited is set, so a caller blocked in requestExitAndWait
                // or surfaceDestroyed returns only after EGL is gone.
                releaseEgl();
                synchronized (this) {
                    this.exited = true;
                    notifyAll();
                }
            }
        }

        private void loop() throws InterruptedException {
            while (true) {
                Runnable event = null;
                SurfaceTexture target;
                boolean changed;
                int w;
                int h;
                synchronized (this) {
                    // Each pass picks one job, in priority order: exit, a queued action, tearing
                    // down EGL after the surface went away, then a frame. With none of these it
                    // waits for a notifyAll from the setters.
                    while (true) {
                        if (this.exitRequested) {
                            return;
                        }
                        // Actions come before frames, so they run even with no surface, and a
                        // steady stream of them delays drawing.
                        if (!this.events.isEmpty()) {
                            event = this.events.remove(0);
                            break;
                        }
                        if (this.surface == null && this.eglSurface != null) {
                            break;
                        }
                        // For example, in RENDERMODE_WHEN_DIRTY with a 1080x720 surface, a pass
                        // draws only after requestRender, surfaceCreated or onWindowResize has set
                        // renderRequested. In continuous mode it draws on every pass.
                        if (this.surface != null && this.width > 0 && this.height > 0
                                && (this.renderRequested || this.renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
                            this.renderRequested = false;
                            break;
                        }
                        wait();
                    }
                    // The values are copied under the lock, so the GL work below runs without
                    // holding it and reads one consistent snapshot.
                    target = this.surface;
                    changed = this.sizeChanged;
                    // An action pass leaves sizeChanged set, so a resize that arrived in the
                    // meantime is still seen by the next frame.
                    if (event == null) {
                        this.sizeChanged = false;
                    }
                    w = this.width;
                    h = this.height;
                }
                if (event != null) {
                    event.run();
                    continue;
                }
                // The surface is gone, so EGL is dropped and then the caller blocked in
                // surfaceDestroyed is woken; that caller waits for eglSurface to become null.
                if (target == null) {
                    releaseEgl();
                    synchronized (this) {
                        notifyAll();
                    }
                    continue;
                }
                if (this.eglSurface == null) {
                    // EGL is built lazily, on the first frame after a surface arrives.
                    if (!createEgl(target)) {
                        synchronized (this) {
                            // no EGL for this surface: wait for another one
                            this.surface = null;
                        }
                        continue;
                    }
                    this.view.renderer.onSurfaceCreated(this.gl, this.config);
                    // A new surface always gets onSurfaceChanged before its first onDrawFrame,
                    // even if no resize was recorded.
                    changed = true;
                }
                if (changed) {
                    this.view.renderer.onSurfaceChanged(this.gl, w, h);
                }
                this.view.renderer.onDrawFrame(this.gl);
                // A failed swap is only logged, and the loop carries on with its next job.
                if (!this.egl.eglSwapBuffers(this.display, this.eglSurface)) {
                    Log.w("GLThread", "eglSwapBuffers failed: 0x" + Integer.toHexString(this.egl.eglGetError()));
                }
            }
        }

        private boolean createEgl(SurfaceTexture target) {
            this.egl = (EGL10) EGLContext.getEGL();
            this.display = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            // eglInitialize writes the major and minor version into the int[2], and that array is
            // not used afterwards.
            if (this.display == null || this.display == EGL10.EGL_NO_DISPLAY || !this.egl.eglInitialize(this.display, new int[2])) {
                Log.e("GLThread", "eglInitialize failed");
                return false;
            }
            int[] sizes = this.view.configSizes;
            // This is a list of key-value pairs ended by EGL_NONE. With clientVersion 2 or more,
            // it asks for configs that can render OpenGL ES 2.
            int[] spec = {
                    EGL10.EGL_RED_SIZE, sizes[0], EGL10.EGL_GREEN_SIZE, sizes[1], EGL10.EGL_BLUE_SIZE, sizes[2],
                    EGL10.EGL_ALPHA_SIZE, sizes[3], EGL10.EGL_DEPTH_SIZE, sizes[4], EGL10.EGL_STENCIL_SIZE, sizes[5],
                    EGL10.EGL_RENDERABLE_TYPE, this.view.clientVersion >= 2 ? EGL_OPENGL_ES2_BIT : 1,
                    EGL10.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Only the first matching config is taken; count[0] below 1 means none matched.
            if (!this.egl.eglChooseConfig(this.display, spec, configs, 1, count) || count[0] < 1) {
                Log.e("GLThread", "eglChooseConfig failed");
                return false;
            }
            this.config = configs[0];
            // EGL_CONTEXT_CLIENT_VERSION carries clientVersion, so the context matches the version
            // the view was set to.
            this.context = this.egl.eglCreateContext(this.display, this.config, EGL10.EGL_NO_CONTEXT,
                    new int[]{EGL_CONTEXT_CLIENT_VERSION, this.view.clientVersion, EGL10.EGL_NONE});
            if (this.context == null || this.context == EGL10.EGL_NO_CONTEXT) {
                Log.e("GLThread", "eglCreateContext failed");
                return false;
            }
            this.eglSurface = this.egl.eglCreateWindowSurface(this.display, this.config, target, null);
            // eglMakeCurrent binds the context to this thread, so every GL call, the renderer's
            // included, must run on it.
            if (this.eglSurface == null || this.eglSurface == EGL10.EGL_NO_SURFACE
                    || !this.egl.eglMakeCurrent(this.display, this.eglSurface, this.eglSurface, this.context)) {
                Log.e("GLThread", "eglCreateWindowSurface/eglMakeCurrent failed");
                this.eglSurface = null;
                return false;
            }
            this.gl = (GL10) this.context.getGL();
            return true;
        }

        private void releaseEgl() {
            // display is cleared at the end, so a second call, as when the loop tears down and
            // then run's finally runs, does nothing.
            if (this.egl == null || this.display == null) {
                return;
            }
            // The context and surface are unbound before they are destroyed.
            this.egl.eglMakeCurrent(this.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            if (this.eglSurface != null) {
                this.egl.eglDestroySurface(this.display, this.eglSurface);
                this.eglSurface = null;
            }
            if (this.context != null) {
                this.egl.eglDestroyContext(this.display, this.context);
                this.context = null;
            }
            this.egl.eglTerminate(this.display);
            this.display = null;
        }

        synchronized void queueEvent(Runnable event) {
            this.events.add(event);
            // Every setter calls notifyAll so that the loop's wait wakes and checks its conditions
            // again.
            notifyAll();
        }

        synchronized void requestRender() {
            this.renderRequested = true;
            notifyAll();
        }

        synchronized void setRenderMode(int renderMode) {
            this.renderMode = renderMode;
            notifyAll();
        }

        synchronized void surfaceCreated(SurfaceTexture surface, int width, int height) {
            this.surface = surface;
            this.width = width;
            this.height = height;
            this.sizeChanged = true;
            // This also asks for a frame, so RENDERMODE_WHEN_DIRTY draws as soon as the surface
            // appears.
            this.renderRequested = true;
            notifyAll();
        }

        synchronized void onWindowResize(int width, int height) {
            this.width = width;
            this.height = height;
            this.sizeChanged = true;
            this.renderRequested = true;
            notifyAll();
        }

        /** Returns once the GL thread has let go of the surface (the caller releases it next). */
        synchronized void surfaceDestroyed() {
            this.surface = null;
            notifyAll();
            // wait releases the monitor, which lets the GL thread take it and clear eglSurface.
            // The loop also ends if the thread has died, or if this is called from the GL thread
            // itself, which could never see its own teardown.
            while (this.eglSurface != null && !this.exited && isAlive() && Thread.currentThread() != this) {
                try {
                    wait(100);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored, and the method returns without waiting for
                    // the teardown.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        synchronized void requestExitAndWait() {
            this.exitRequested = true;
            notifyAll();
            // Called on the GL thread, it cannot wait for itself; exitRequested ends the loop at
            // its next check.
            if (Thread.currentThread() == this) {
                return;
            }
            // This polls every 100 ms as well as waiting for the notifyAll from run's finally
            // block.
            while (!this.exited && isAlive()) {
                try {
                    wait(100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }
}
