/*
 * Draws a single stroked, open arc whose sweep is proportional to progress, inset by half the
 * stroke width so the whole stroke stays inside the view bounds. Setting progress redraws the
 * view, and setting colorResId recolors the shared paint.
 */
package com.jalralix.threetiles.game.view.qte

import util.InterpolationUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class QteProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Declared before paint because paint's apply block reads it during construction, and a
     * property declared later would still read 0f at that point.
     */
    private val strokeWidth = context.resources.getDimension(tile.master.connect.matching.game.R.dimen.qte_progress_width)

    var colorResId: Int = tile.master.connect.matching.game.R.color.deep_carmine_pink
        set(value) {
            if (field != value) {
                field = value
                paint.color = context.getColor(value)
            }
        }

    private val paint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        color = context.getColor(colorResId)
        strokeWidth = this@QteProgressView.strokeWidth
    }

    var progress: Float = 0.5f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val range = 332f
        val start = InterpolationUtils.interpolate(1f, progress, range, -39f)
        // With range 332, progress 0.5 sweeps 166 degrees and progress 1 sweeps 332, so the arc
        // never closes into a full ring.
        val sweep = range * progress
        canvas.drawArc(
            0f + strokeWidth / 2f,
            0f + strokeWidth / 2f,
            width.toFloat() - strokeWidth / 2f,
            height.toFloat() - strokeWidth / 2f,
            start,
            sweep,
            false,
            paint
        )
    }

}
