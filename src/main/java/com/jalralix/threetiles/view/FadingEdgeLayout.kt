/*
 * Draws the children into an offscreen layer, then erases a gradient strip along each edge with a
 * DST_OUT paint, so the content fades towards the border. setFadeSizes stores the four widths and
 * invalidates, and dispatchDraw reads them on the next frame.
 */
package com.jalralix.threetiles.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame whose content fades out towards its edges over the given sizes in pixels; a size of 0
 * leaves that edge sharp.
 */
class FadingEdgeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var fadeTop = 0
    private var fadeLeft = 0
    private var fadeBottom = 0
    private var fadeRight = 0

    /**
     * DST_OUT removes the drawn content in proportion to the paint's alpha, so black at the start
     * of a gradient erases fully and transparent at its end erases nothing.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }

    fun setFadeSizes(top: Int, left: Int, bottom: Int, right: Int) {
        fadeTop = top
        fadeLeft = left
        fadeBottom = bottom
        fadeRight = right
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // With all four sizes 0, or before the view has a size, no layer is made and the children
        // draw as usual.
        if (fadeTop + fadeLeft + fadeBottom + fadeRight == 0 || width == 0 || height == 0) {
            super.dispatchDraw(canvas)
            return
        }
        val w = width.toFloat()
        val h = height.toFloat()
        // The layer holds only the children's pixels, so the erasing rects cut into them and not
        // into whatever was drawn beneath this view.
        val layer = canvas.saveLayer(0f, 0f, w, h, null)
        super.dispatchDraw(canvas)
        fade(canvas, 0f, 0f, 0f, fadeTop.toFloat(), 0f, 0f, w, fadeTop.toFloat())
        // For h = 100 and fadeBottom = 20, the gradient runs from y 100, fully erased, to y 80,
        // untouched, over the rect from 80 to 100.
        fade(canvas, 0f, h, 0f, h - fadeBottom, 0f, h - fadeBottom, w, h)
        fade(canvas, 0f, 0f, fadeLeft.toFloat(), 0f, 0f, 0f, fadeLeft.toFloat(), h)
        fade(canvas, w, 0f, w - fadeRight, 0f, w - fadeRight, 0f, w, h)
        canvas.restoreToCount(layer)
    }

    // Erases the content from fully at (x0, y0) to not at all at (x1, y1) within the given rect.
    private fun fade(
        canvas: Canvas,
        x0: Float, y0: Float, x1: Float, y1: Float,
        left: Float, top: Float, right: Float, bottom: Float
    ) {
        // A size of 0 gives an empty rect, so that edge draws nothing.
        if (right <= left || bottom <= top) return
        paint.shader = LinearGradient(x0, y0, x1, y1, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP)
        canvas.drawRect(left, top, right, bottom, paint)
    }
}
