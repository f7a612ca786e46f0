/*
 * Hosts a GlIrisRenderer on an opaque GL surface in continuous render mode, so frames are
 * requested without any redraw call; visualRenderer is exposed as a plain Java field.
 */
package com.drareria.consumer.custom.glirisvisualiser

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import app.gl.shader.Texture
import gl.render.visual.GlIrisRenderer as GlVisualRenderer

class GLIrisVisualView(context: Context, attributeSet: AttributeSet): Texture(context, attributeSet)
{
    @JvmField val visualRenderer = GlVisualRenderer()
    init {
        setEGLContextClientVersion(2)
        setEglConfig(5, 6, 5, 0, 16, 0)
        setOpaque(true)
        setRenderer(visualRenderer)
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)
        redraw()
    }
}
