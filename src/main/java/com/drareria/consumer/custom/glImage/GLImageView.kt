/*
 * Shows a bitmap through an ImageRenderer on a GL surface, optionally passed through a GlStage
 * filter. Both setters hand their work to runOnGlThread, so the renderer's filter and imageState
 * change only on that thread, then call redraw, which the WHEN_DIRTY render mode needs before a
 * new frame is drawn.
 */
package com.drareria.consumer.custom.glImage

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import app.gl.GlStage
import app.gl.ImageRenderer
import app.gl.shader.Texture

class GLImageView(context: Context, attributeSet: AttributeSet): Texture(context, attributeSet)
{
    val renderer = ImageRenderer()
    init {
        setEGLContextClientVersion(2)
        setEglConfig(8, 8, 8, 8, 16, 8)
        setOpaque(false)
        setRenderer(renderer)
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
        redraw()
    }

    fun setFilter(filter: GlStage){
        filter.texture = this
        runOnGlThread {
            renderer.filter = filter
            redraw()
        }
    }

    fun setImage(bitmap: Bitmap){
        runOnGlThread {
            renderer.imageState.bitmapData = IntArray(bitmap.width * bitmap.height)
            renderer.imageState.imageWidth = bitmap.width
            renderer.imageState.imageHeight = bitmap.height
            // The bitmap is read later on the GL thread, so the caller must keep it valid until
            // then; a 4x3 bitmap fills 12 ints row by row.
            bitmap.getPixels(renderer.imageState.bitmapData, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            redraw()
        }
    }

}
