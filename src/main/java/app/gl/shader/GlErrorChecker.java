/*
 * Logs every pending OpenGL error together with the caller's prompt, with the error code printed
 * in hex.
 */
package app.gl.shader;

import android.opengl.GLES20;
import android.util.Log;

import java.util.Arrays;

public final class GlErrorChecker {
    public static final void logGlErrors(String prompt) {
        // glGetError reports one flag per call, so it is polled until it returns 0, which drains
        // the whole queue.
        while (true) {
            int glGetError = GLES20.glGetError();
            if (glGetError == 0) {
                return;
            }
            String format = String.format("%s: OpenGL error: 0x%x", Arrays.copyOf(new Object[]{prompt, Integer.valueOf(glGetError)}, 2));
            Log.e("OpenGL", format);
        }
    }
}
