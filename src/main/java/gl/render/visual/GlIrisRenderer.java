/*
 * Animates three layers of points with OpenGL ES 2.0. The constructor lays out 16 rows of 500
 * vertices plus the camera and layer matrices, and onSurfaceCreated builds the program and uploads
 * the vertices once. Each onDrawFrame advances the fade, blend and row-count state, refreshes
 * every layer's keyframe table with updateHistory, then draws the layers through drawLayer. The
 * visible and expanded flags, along with frameTimer and transitionTimer, are set and restarted
 * from VisibilityAction and ExpandAction.
 */
package gl.render.visual;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import app.gl.shader.GlErrorChecker;
import app.gl.shader.GlShaderUtil;
import app.gl.shader.Texture;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GlIrisRenderer implements Texture.GlRenderer {

    /**
     * Filled by onSurfaceCreated and read by drawLayer; each location field carries the shader
     * uniform's own short name.
     */
    public int program;
    public int positionAttrib;
    public int vpLoc;
    public int mLoc;
    public int timeLoc;
    public int bkLoc; 
    public int eLoc; 
    public int spmLoc; 
    public int spsLoc;
    public int lfpLoc;
    public int hfpLoc;  
    public int stpLoc; 
    public int psLoc;
    public int sigLoc; 
    public FloatBuffer vertexBuffer;
    public int[] bufferIds = new int[1];
    public float elapsedSeconds;
    public boolean visible;
    public boolean expanded;
    /**
     * Keyframe tables for the shader's spm array. Each holds 16 vec4 entries of key time, two
     * random values in [0, 1), and a 0 the shader never reads.
     */
    public float[] history0 = new float[16*4];
    public float[] history1 = new float[16*4];
    public float[] history2 = new float[16*4];
    public float[] viewProjection = new float[16];
    public float[] matrixLayer0 = new float[16]; 
    public float[] matrixLayer1 = new float[16]; 
    public float[] matrixLayer2 = new float[16]; 
    /**
     * Layer n's Params1, Params2 and Params3 go to lfp, hfp and stp. In lfp and hfp, the
     * components s, t, p and q set a sine wave's amplitude, cycles across x, row offset and speed
     * over time.
     */
    public final float[] layer0Params1 = new float[]{1f, 2f, 0.9f, 1f};
    public final float[] layer0Params2 = new float[]{0f, 0f, 0f, 0f};
    public final float[] layer0Params3 = new float[]{2.36f, -0.2f, 0f, 0f};
    public final float[] layer1Params1 = new float[]{0.5f, 4f, 0.5f, 2f};
    public final float[] layer1Params2 = new float[]{0.8f, 8f, 0.9f, 2f};
    public final float[] layer1Params3 = new float[]{4f, 0f, 3.4f, 0f};
    public final float[] layer2Params1 = new float[]{1f, 5f, 0.5f, 2f};
    public final float[] layer2Params2 = new float[]{0.8f, 15f, 0.5f, 2f};
    public final float[] layer2Params3 = new float[]{0f, 0f, 5f, -0.2f};
    /**
     * Time divisor per layer, used both for the keyframe times and as the shader's sps, which
     * keeps the two in the same units.
     */
    public final float[] layerDepths = new float[]{10f, 18f, 36f};
    public int vertexCount;
    /**
     * Both counts are multiples of 500, the row length, so the eased vertexCount always covers
     * whole rows.
     */
    public int totalPoints = 8000;
    public int reducedPoints = 1500;
    public GlIrisRenderer.Stopwatch frameTimer = new GlIrisRenderer.Stopwatch();
    /**
     * progress never drops below this value because the shader divides by bk * 0.36, and bk is
     * progress.
     */
    public float minProgress = 0.001f;
    public float progress = minProgress;
    public float blend = 1.0f;
    public GlIrisRenderer.Stopwatch progressTimer = new GlIrisRenderer.Stopwatch();
    public GlIrisRenderer.Stopwatch transitionTimer = new GlIrisRenderer.Stopwatch();

    @Override
    public void onDrawFrame(GL10 gl) {
        // frameTimer is restarted only by VisibilityAction on show, so animation time starts again
        // from 0 each time the view is shown.
        this.elapsedSeconds = frameTimer.elapsedSeconds();
        float progressDelta = this.progressTimer.elapsedSeconds();
        // Restarting right after the read makes progressDelta the time since the previous frame.
        this.progressTimer.restart();
        // Fades over 1.6 s: at 60 fps each frame moves progress by about 0.0104, clamped to
        // [minProgress, 1].
        this.progress = this.visible ? Math.min(this.progress + progressDelta / 1.6f, 1.0f) : Math.max(this.progress - progressDelta / 1.6f, this.minProgress);
        if (this.expanded) {
            GlIrisRenderer.Easing.SmoothStep smoothStep = Easing.instance;
            // Eases blend from 10 to 1 over 1.6 s; at 0.4 s the weight is 0.15625, giving about
            // 8.59.
            this.blend = smoothStep.smoothLerp(this.transitionTimer.elapsedSeconds() / 1.6f, 10f, 1f);
            // Adds rows over 1.2 s: at 0.6 s the weight 0.5 gives 1500 + floor(3250 / 500) * 500 =
            // 4500 points.
            this.vertexCount = smoothStep.smoothStepInt(this.transitionTimer.elapsedSeconds() / 1.2f, this.reducedPoints, this.totalPoints, 500);
        } else {        
            GlIrisRenderer.Easing.SmoothStep smoothStep = Easing.instance;
            this.blend = smoothStep.smoothLerp(this.transitionTimer.elapsedSeconds() / 1.6f, 1f, 10f);
            // These are the same curves reversed; at 0.6 s, floor(-6.5) = -7 gives 8000 - 3500 =
            // 4500, the same midpoint as when expanding.
            this.vertexCount = smoothStep.smoothStepInt(this.transitionTimer.elapsedSeconds() / 1.2f, this.totalPoints, this.reducedPoints, 500);
        }
        GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        GLES20.glClear(16640);
        GlErrorChecker.logGlErrors("ImageRenderer - glUseProgram 2 end");
        // Dividing by depth matches the shader's t / sps, so deeper layers scroll their keyframes
        // more slowly.
        this.updateHistory(this.history0, this.elapsedSeconds / this.layerDepths[0]);
        this.updateHistory(this.history1, this.elapsedSeconds / this.layerDepths[1]);
        this.updateHistory(this.history2, this.elapsedSeconds / this.layerDepths[2]);
        // The layers share the program and buffer; layer 0 sits nearest the camera and gets the
        // largest point-size term ps.
        drawLayer(this, this.matrixLayer0, this.history0, this.layerDepths[0], this.layer0Params1, this.layer0Params2, this.layer0Params3, 2.0f, null, 128); // 1st layer
        drawLayer(this, this.matrixLayer1, this.history1, this.layerDepths[1], this.layer1Params1, this.layer1Params2, this.layer1Params3, 1.0f, null, 128); // 2nd layer
        drawLayer(this, this.matrixLayer2, this.history2, this.layerDepths[2], this.layer2Params1, this.layer2Params2, this.layer2Params3, 0.0f, null, 128); // 3rd layer
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        GlErrorChecker.logGlErrors("ImageRenderer - onSurfaceChanged end");
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // f_spec reads the 16 keyframes at v = x + t / sps, smoothstepping between neighbours and
        // taking component b. main builds an envelope peaked at x = 0.5 whose width and height
        // grow with bk. It adds two sine waves from lfp and hfp, and sets w to 0 wherever the
        // envelope falls under 0.0012. e enters through 1 - p.z / e and the factor 10 / (9 + e),
        // which is 1 at e = 1 and about 0.53 at e = 10.
        String vertexShader = "attribute vec4 p;\nuniform mat4 vp;\nuniform mat4 m;\nuniform float t;\nuniform float bk;\nuniform float e;\nuniform vec4 spm[16];\nuniform float sps;\nuniform vec4 lfp;\nuniform vec4 hfp;\nuniform vec4 stp;\nuniform float ps;\nuniform vec4 sig;\n \n \nfloat f_spec(int b, float x, float t) \n{\n    float tmp;\n    float v = x+t;\n    float res = (step(v,spm[0].s)-(step(spm[0].s,v)*step(v,spm[0].s)))*spm[0][b];\n    for (int i=0; i<15; i++) {\n       tmp = step(spm[i].s,v)-step(spm[i+1].s,v);\n       tmp *= spm[i][b] + smoothstep(spm[i].s, spm[i+1].s, v)*(spm[i+1][b]-spm[i][b]);\n       res += tmp;\n    };\n    tmp = step(spm[15].s,v)*spm[15][b];\n    res += tmp;\n    return res;\n}\n \nvoid main()\n{\n    vec4 p1 = vec4(0.0, 0.0, 1.0-p.z/e, 0.0);\n    float b = (10.0/(9.0+e))*bk*1.0/(1.0+pow(abs((p.x-0.5)/(bk*0.36)),8.0));\n    float os1 = b*lfp.s*sin(-p.x*6.28*lfp.t + abs(lfp.p-p1.z)*3.14*2.0/3.0  - lfp.q*t);\n    float os2 = b*hfp.s*sin(-p.x*6.28*hfp.t + abs(hfp.p-p1.z)*6.28*2.0/3.0  - hfp.q*t);\n    float sp1 = f_spec(1, p.x, t/sps);\n    float sp2 = f_spec(2, p.x, t/sps);\n    vec4 np  = sig[1]*vec4(p.x, sp1, 0.0, p.w);\n    np += sig[2]*vec4(p.x, sp2, 0.0, p.w);\n    np += sig[0]*vec4(p.x, sp1*os1+sp2*os2+b*os1*(abs(lfp.p-p1.z)*stp.s)+b*(os1*os2)*abs(hfp.p-p1.z)*stp.p, p.zw);\n    gl_PointSize = (0.6*(1.5+(1.0-p1.z+ps)));\n    gl_Position = vp * m * vec4(np.xyz, step(0.0012,b)*np.w);\n}";
        String fragmentShader = " \nvoid main()\n{\n     gl_FragColor = vec4(0.83921568627451, 0.894117647058824, 0.909803921568627, 1.0);\n}";
        int createdProgram = GlShaderUtil.createProgram(vertexShader, fragmentShader);
        this.program = createdProgram;
        if (createdProgram == 0) {
            Log.e("ImageRenderer", "Could not create program.");
            return;
        }
        this.positionAttrib = GLES20.glGetAttribLocation(createdProgram, "p");
        this.spmLoc = GLES20.glGetUniformLocation(this.program, "spm");
        this.spsLoc = GLES20.glGetUniformLocation(this.program, "sps");
        this.vpLoc = GLES20.glGetUniformLocation(this.program, "vp");
        this.mLoc = GLES20.glGetUniformLocation(this.program, "m");
        this.timeLoc = GLES20.glGetUniformLocation(this.program, "t");
        this.bkLoc = GLES20.glGetUniformLocation(this.program, "bk");
        this.eLoc = GLES20.glGetUniformLocation(this.program, "e");
        this.lfpLoc = GLES20.glGetUniformLocation(this.program, "lfp");
        this.hfpLoc = GLES20.glGetUniformLocation(this.program, "hfp");
        this.stpLoc = GLES20.glGetUniformLocation(this.program, "stp");
        this.psLoc = GLES20.glGetUniformLocation(this.program, "ps");
        this.sigLoc = GLES20.glGetUniformLocation(this.program, "sig");
        GlErrorChecker.logGlErrors("ImageRenderer - onSurfaceCreated end");
        // Uploads the vertices once; per-frame animation happens only through uniforms.
        GLES20.glGenBuffers(1, this.bufferIds, 0);
        GLES20.glBindBuffer(34962, this.bufferIds[0]);
        FloatBuffer buf = this.vertexBuffer;
        // Rewinds after the constructor's puts so the upload starts at vertex 0. The limit is
        // still 24000 floats, hence 96000 bytes.
        buf.position(0);
        GLES20.glBufferData(34962, buf.limit() * 4, buf, 35044);       
        GlErrorChecker.logGlErrors("ImageRenderer - glBufferData end");
    }
   
    public GlIrisRenderer() {
        float[] lookAt = new float[16];
        float[] projection = new float[16];
        // Allocates 3 floats of 4 bytes each per vertex, in native byte order as GL reads it.
        FloatBuffer json = ByteBuffer.allocateDirect(this.totalPoints * 3 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer = json;
        // Writes 16 rows of 500 points, exactly totalPoints, so these bounds must match that
        // field. Rows run from z = 15/16 down to 0, so a smaller vertexCount draws the 15/16 rows
        // first. Within a row, x steps by 0.002 from 0 to 0.998.
        for (int index = 15; index >= 0; index--) {
            for (int i = 0; i < 500; i++) {
                this.vertexBuffer.put(new float[]{((float) i) / ((float) 500), 0.0f, ((float) index) / ((float) 16)});
            }
        }
        Matrix.setLookAtM(lookAt, 0, 0.0f, 0.0f, 20.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
        Matrix.perspectiveM(projection, 0, 20.573f, (float) 2.7599f, 0.1f, 40.0f);
        Matrix.multiplyMM(this.viewProjection, 0, projection, 0, lookAt, 0);
        Matrix.setIdentityM(this.matrixLayer0, 0);
        // translateM multiplies on the right, so vertices are shifted and then scaled. x in [0, 1)
        // becomes (x - 0.5) * 20, spanning -10 to 10, and z becomes (z + 1.5) * 0.66. Layers 1 and
        // 2 use offsets of 0.5 and -0.5, placing them further from the camera.
        Matrix.scaleM(this.matrixLayer0, 0, 20.0f, 1.0f, 0.66f);
        Matrix.translateM(this.matrixLayer0, 0, -0.5f, 0.0f, 1.5f);
        Matrix.setIdentityM(this.matrixLayer1, 0);
        Matrix.scaleM(this.matrixLayer1, 0, 20.0f, 1.0f, 0.66f);
        Matrix.translateM(this.matrixLayer1, 0, -0.5f, 0.0f, 0.5f);
        Matrix.setIdentityM(this.matrixLayer2, 0);
        Matrix.scaleM(this.matrixLayer2, 0, 20.0f, 1.0f, 0.66f);
        Matrix.translateM(this.matrixLayer2, 0, -0.5f, 0.0f, -0.5f);
    }

    // Keeps the 16 spectrum keyframes ahead of the given time: regenerates all of them once the
    // last one has been passed, otherwise drops the passed ones and appends new random ones.
    public final void updateHistory(float[] history, float time) {
        float lastKey = history[60];
        int i = 0;
        if (time > lastKey) {
            // Snaps the first key up to a multiple of 1/15. For example, time 2.01 gives
            // ceil(30.15) = 31, so keys run from about 2.0667 to 3.0667, covering time plus the
            // shader's x range of 0 to 1.
            float ceil = ((float) Math.ceil(time / 0.06666667f)) * 0.06666667f;
            for (; i < 16; i++) {
                int offset = i * 4;
                history[offset] = ((((float) i) * 1.0f) / 15.0f) + ceil;
                history[offset + 1] = kotlin.random.Random.Default.nextFloat();
                history[offset + 2] = kotlin.random.Random.Default.nextFloat();
                history[offset + 3] = 0.0f;
            }
        } else {
            for (; i < 16; i++) {
                // i is the first key not yet passed, and i == 0 leaves the table alone. Key 15 is
                // unpassed in this branch, so a return is always reached.
                if (time <= history[i * 4]) {
                    if (i > 0) {
                        // For example, i = 2 moves keys 2..15 into slots 0..13, and slots 14 and
                        // 15 then get new keys spaced 1/15 apart.
                        for (int source = i; source < 16; source++) {
                            int to = (source - i) * 4;
                            int from = source * 4;
                            history[to] = history[from];
                            history[to + 1] = history[from + 1];
                            history[to + 2] = history[from + 2];
                            history[to + 3] = history[from + 3];
                        }
                        for (int key = 16 - i; key < 16; key++) {
                            int offset = key * 4;
                            history[offset] = history[(key - 1) * 4] + 0.06666667f;
                            history[offset + 1] = kotlin.random.Random.Default.nextFloat();
                            history[offset + 2] = kotlin.random.Random.Default.nextFloat();
                            history[offset + 3] = 0.0f;
                        }
                    }
                    return;
                }
            }
        }
    }

    public static void drawLayer(GlIrisRenderer renderer, float[] modelMatrix, float[] spectrum, float spectrumScale, float[] lowFreqParams, float[] highFreqParams, float[] stepParams, float pointSize, float[] signal, int mask) {
        // Only bit 0x80 of mask is tested, and it gives sig = (1, 0, 0, 0). So only the shader's
        // sig[0] term, the combined wave height, places points, and the plain spectrum curves
        // under sig[1] and sig[2] drop out.
        float[] sig = (mask & 128) != 0 ? new float[]{1.0F, 0.0F, 0.0F, 0.0F} : null;

        // Everything is bound per call so each layer stands alone; glUniform calls apply to the
        // program in use, so they must follow glUseProgram.
        GLES20.glUseProgram(renderer.program);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, renderer.bufferIds[0]);
        GLES20.glEnableVertexAttribArray(renderer.positionAttrib);
        GLES20.glVertexAttribPointer(renderer.positionAttrib, 3, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glUniformMatrix4fv(renderer.vpLoc, 1, false, renderer.viewProjection, 0);
        GLES20.glUniformMatrix4fv(renderer.mLoc, 1, false, modelMatrix, 0);
        GLES20.glUniform1f(renderer.timeLoc, renderer.elapsedSeconds);
        GLES20.glUniform1f(renderer.bkLoc, renderer.progress);
        GLES20.glUniform1f(renderer.eLoc, renderer.blend);
        GLES20.glUniform4fv(renderer.spmLoc, 16, spectrum, 0);
        GLES20.glUniform1f(renderer.spsLoc, spectrumScale);
        GLES20.glUniform4fv(renderer.lfpLoc, 1, lowFreqParams, 0);
        GLES20.glUniform4fv(renderer.hfpLoc, 1, highFreqParams, 0);
        GLES20.glUniform4fv(renderer.stpLoc, 1, stepParams, 0);
        GLES20.glUniform1f(renderer.psLoc, pointSize);
        GLES20.glUniform4fv(renderer.sigLoc, 1, sig, 0);
        // Draws the first vertexCount points, which is vertexCount / 500 whole rows from z = 15/16
        // downward.
        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, renderer.vertexCount);
        GLES20.glDisableVertexAttribArray(renderer.positionAttrib);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Measures seconds since construction or the last restart using System.nanoTime, so wall-clock
     * changes do not affect it.
     */
    public static final class Stopwatch {
        public long clock = System.nanoTime();

        public final float elapsedSeconds() {
            double elapsed = System.nanoTime() - clock;
            TimeUnit timeUnit = TimeUnit.SECONDS;
            return (float) (elapsed / TimeUnit.NANOSECONDS.convert(1, timeUnit));
        }

        public final void restart() {
            this.clock = System.nanoTime();
        }
    }

    public static final class Easing {

        public static final class SmoothStep {
            public SmoothStep(DefaultConstructorMarker marker) {
            }        

            /**
             * Uses the smoothstep weight 3f^2 - 2f^3 between start and end, clamped outside 0..1;
             * a fraction of 0.25 gives 0.15625.
             */
            public final float smoothLerp(float fraction, float start, float end) {
                if (fraction <= 0.0f) {
                    return start;
                }
                if (fraction >= 1.0f) {
                    return end;
                }
                float floatValue = Float.valueOf(fraction).floatValue();
                return ((end - start) * Float.valueOf((3.0f - (floatValue * 2.0f)) * (floatValue * floatValue)).floatValue()) + start;
            }    

            public final int smoothStepInt(float fraction, int start, int end, int step) {
                if (fraction <= 0.0f) {
                    return start;
                }
                if (fraction >= 1.0f) {
                    return end;
                }
                float floatValue = Float.valueOf(fraction).floatValue();
                // Floors the scaled weight to whole steps, so the result is start plus multiples
                // of step. Floor rounds toward negative infinity, so a decreasing count takes each
                // step early.
                return start + (((int) Math.floor((Float.valueOf((3.0f - (floatValue * 2.0f)) * (floatValue * floatValue)).floatValue() * ((float) (end - start))) / ((float) step))) * step);
            }    

     
        }

        public static final SmoothStep instance = new SmoothStep(null);
    }
}
