/*
 * Shared draw path for single-quad GL passes. buildProgram compiles the shaders and caches the
 * locations of the attributes and uniforms that every pass uses. onDraw is reached through
 * GlStage.draw after glUseProgram. It binds the three FrameState buffers, binds this pass's
 * texture if one exists, sets mvp, draws and unbinds. Subclasses set their own uniforms and then
 * call super.onDraw.
 */
package app.gl.filter;

import android.opengl.GLES20;
import android.util.Log;

import app.gl.GlStage;
import app.gl.ImageRenderer;
import app.gl.shader.GlErrorChecker;
import app.gl.shader.GlShaderUtil;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFilter extends GlStage {
    public int mvpLocation;
    public int positionLocation;
    public int texCoordLocation;
    public int textureLocation;
    /**
     * 0 means no texture yet; PixelateFilter generates one on its first upload.
     */
    public int[] textureIds = new int[1];

    @Override
    public void onDraw(ImageRenderer.FrameState params) {
        Intrinsics.checkNotNullParameter(params, "params");
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, params.textureIds[0]);
        GLES20.glEnableVertexAttribArray(this.positionLocation);
        // Two floats per vertex, tightly packed (stride 0), read from the start of the bound
        // buffer.
        GLES20.glVertexAttribPointer(this.positionLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, params.textureIds[1]);
        GLES20.glEnableVertexAttribArray(this.texCoordLocation);
        GLES20.glVertexAttribPointer(this.texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
        GlErrorChecker.logGlErrors("ImageRenderer - glEnableVertexAttribArray2 end");
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, params.textureIds[2]);
        // With no texture, as for RoundClipFilter, no sampler is bound and the pass still draws.
        if (this.textureIds[0] != 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[0]);
            GLES20.glUniform1i(this.textureLocation, 0);
        }
        GlErrorChecker.logGlErrors("ImageRenderer - glBindTexture end");
        GLES20.glUniformMatrix4fv(this.mvpLocation, 1, false, params.matrix, 0);
        // Six indices make two triangles from the element buffer bound above.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, 0);
        GlErrorChecker.logGlErrors("ImageRenderer - glDrawElements end");
        GLES20.glDisableVertexAttribArray(this.positionLocation);
        GLES20.glDisableVertexAttribArray(this.texCoordLocation);
        // Unbinding leaves no buffers or texture bound for the next pass.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GlErrorChecker.logGlErrors("ImageRenderer - onDrawFrame end");
    }

    public final void buildProgram(String vertexShader, String fragmentShader) {
        Intrinsics.checkNotNullParameter(vertexShader, "vertexShader");
        Intrinsics.checkNotNullParameter(fragmentShader, "fragmentShader");
        int program = GlShaderUtil.createProgram(vertexShader, fragmentShader);
        this.programId = program;
        // programId has already been set to 0 here, and the locations keep their earlier values.
        if (program == 0) {
            Log.e("ImageRenderer", "Could not create program.");
            return;
        }
        // The names must match the shader sources; a missing attribute yields -1.
        this.positionLocation = GLES20.glGetAttribLocation(program, "position");
        this.textureLocation = GLES20.glGetUniformLocation(this.programId, "inputImageTexture");
        this.texCoordLocation = GLES20.glGetAttribLocation(this.programId, "inputTextureCoordinate");
        this.mvpLocation = GLES20.glGetUniformLocation(this.programId, "mvp");
        int glError;
        while ((glError = GLES20.glGetError()) != 0) {
            Log.e("OpenGL", String.format("%s: OpenGL error: 0x%x", "ImageRenderer - onSurfaceCreated end", glError));
        }
    }
}
