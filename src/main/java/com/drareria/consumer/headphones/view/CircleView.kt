/*
 * Draws a very light blue circle inset from the view's edges, with an 80-degree dusk blue arc over
 * it. setValue stores a new start angle for that arc and asks for a redraw, so repeated calls with
 * changing values move the arc around the ring.
 */
package com.drareria.consumer.headphones.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.drareria.consumer.R

class CircleView(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private val strokeWidth = 5f
    private val inset = 10f
    private var startAngle = 0f

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        paint.color = context.getColor(R.color.very_light_blue)

        val rect = RectF()
        // Width is used for both axes, so the circle assumes a square view; with width 100 the
        // oval spans 10 to 90.
        rect.set(inset, inset, width - inset, width - inset)

        canvas?.drawArc(rect, 0f, 360f, true, paint)

        paint.color = context.getColor(R.color.dusk_blue)

        // Angles are degrees clockwise from the 3 o'clock position.
        canvas?.drawArc(rect, startAngle, 80f, false, paint)
    }

    fun setValue(animatedValue: Int) {
        startAngle = animatedValue.toFloat()
        invalidate()
    }
}
