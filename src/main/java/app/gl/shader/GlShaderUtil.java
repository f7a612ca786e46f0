/*
 * Turns vertex and fragment source into a linked GL program. compileShader compiles one stage and
 * returns its handle. createProgram compiles both stages, attaches them, links and returns the
 * program handle. A result of 0 means some step failed, so callers must check for 0.
 */
package app.gl.shader;

import android.opengl.GLES20;

public final class GlShaderUtil {
    public static final int createProgram(String vertexSource, String fragmentSource) {
        int[] linkStatus = new int[1];
        // The vertex stage is compiled first, and a failure there stops before the fragment stage
        // is tried.
        int vertexShader = compileShader(vertexSource, 35633);
        if (vertexShader == 0) {
            return 0;
        }
        int fragmentShader = compileShader(fragmentSource, 35632);
        if (fragmentShader == 0) {
            return 0;
        }
        int glCreateProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(glCreateProgram, vertexShader);
        GLES20.glAttachShader(glCreateProgram, fragmentShader);
        GLES20.glLinkProgram(glCreateProgram);
        GLES20.glGetProgramiv(glCreateProgram, 35714, linkStatus, 0);
        if (linkStatus[0] <= 0) {
            return 0;
        }
        // A linked program keeps the compiled code, so the shader objects can be flagged for
        // deletion.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return glCreateProgram;
    }

    public static final int compileShader(String source, int type) {
        int[] compileStatus = new int[1];
        int glCreateShader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(glCreateShader, source);
        GLES20.glCompileShader(glCreateShader);
        GLES20.glGetShaderiv(glCreateShader, 35713, compileStatus, 0);
        if (compileStatus[0] == 0) {
            GLES20.glGetShaderInfoLog(glCreateShader);
            return 0;
        }
        return glCreateShader;
    }
}
