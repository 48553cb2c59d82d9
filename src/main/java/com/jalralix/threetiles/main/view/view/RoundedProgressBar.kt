/*
 * Draws a rounded track across the whole view, then a rounded fill of the same height whose width
 * is the progress share of the view width; setting progress schedules the redraw.
 */
package com.jalralix.threetiles.main.view.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A bar with round ends filled by progress, a fraction from 0 to 1: the share of a theme's picture
 * layers already used.
 */
class RoundedProgressBar(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {
    var progress: Float = 0f
        set(value) {
            // Equal values skip the redraw; a change invalidates on the next animation frame.
            if (field != value) {
                field = value
                postInvalidateOnAnimation()
            }
        }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GREEN }

    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Half the height as radius makes each end a semicircle.
        val radius = height / 2f
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint)
        // Clamped only here, the stored value is not; with width 200, progress 0.25 fills 50 px
        // and 1.5 fills all 200.
        rect.right = width * progress.coerceIn(0f, 1f)
        canvas.drawRoundRect(rect, radius, radius, progressPaint)
    }
}
