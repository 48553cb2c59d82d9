/*
 * Draws a pill-shaped progress bar. The bar is a stroke-coloured outline and an inset background,
 * with a fill segment on top that has its own outline and inset fill. Setting progress schedules a
 * redraw on the next animation frame only when the value changes.
 */
package com.jalralix.threetiles.main.view.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import tile.master.connect.matching.game.R

class GameProgressView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs, 0) {
    /**
     * Fraction of the full width to fill; 0.5 on a 300 px view gives a 150 px segment.
     */
    var progress: Float = 0f
        set(value) {
            if (field != value) {
                field = value
                postInvalidateOnAnimation()
            }
        }

    private val strokeWidth = context.resources.getDimension(R.dimen.main_button_progress_stroke)

    /**
     * The paints are built on first draw, and LazyThreadSafetyMode.NONE leaves that initialization
     * unsynchronized.
     */
    private val backgroundPaint: Paint by lazy(LazyThreadSafetyMode.NONE, BackgroundPaintProvider(context))
    private val strokePaint: Paint by lazy(LazyThreadSafetyMode.NONE, StrokePaintProvider)
    private val progressPaint: Paint by lazy(LazyThreadSafetyMode.NONE, ProgressPaintProvider(context))

    private val progressRect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        progressRect.set(0f, 0f, width.toFloat(), height.toFloat())
        // Half the height as the radius gives fully round ends.
        val rad = progressRect.height() / 2

        canvas.drawRoundRect(progressRect, rad, rad, strokePaint)

        // Insetting by strokeWidth leaves a ring of strokePaint visible around the background.
        progressRect.set(strokeWidth, strokeWidth, width.toFloat() - strokeWidth, height.toFloat() - strokeWidth)
        val innerRad = progressRect.height() / 2
        canvas.drawRoundRect(progressRect, innerRad, innerRad, backgroundPaint)

        var progressWidth = width * progress
        val progressMinWidth = rad * 2
        // Clamps the segment to at least the view height; with height 40, width 300 and progress
        // 0.05, 15 px becomes 40 px, a circle.
        if (progressWidth < progressMinWidth) {
            progressWidth = progressMinWidth
        }
        progressRect.set(0f, 0f, progressWidth, height.toFloat())
        canvas.drawRoundRect(progressRect, rad, rad, strokePaint)

        progressRect.set(
            strokeWidth, strokeWidth, progressWidth - strokeWidth,
            height.toFloat() - strokeWidth
        )
        val progressRad = progressRect.height() / 2
        canvas.drawRoundRect(progressRect, progressRad, progressRad, progressPaint)
    }

    /**
     * With height 40, width 300 and stroke 5 this gives 40 / 290, about 0.138.
     */
    val recommendedMinProgress: Float
        get() = height / (width - 2 * strokeWidth)
}
