/*
 * Draws text as an outline in strokeColor, then fills it in the paint's earlier color on top.
 * getSize copies the paint's font metrics, so line height is unchanged, and pads the measured
 * width. draw shifts the text right by strokeWidth.
 */
package text.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

import androidx.annotation.ColorInt

class StrokeTextSpan(@ColorInt val strokeColor: Int, val strokeWidth: Float) : ReplacementSpan() {
    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val oldColor = paint.color
        paint.color = strokeColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        canvas.drawText(text, start, end, x + strokeWidth, y.toFloat(), paint)
        paint.color = oldColor
        // The paint is left in FILL style and keeps the new strokeWidth.
        paint.style = Paint.Style.FILL
        canvas.drawText(text, start, end, x + strokeWidth, y.toFloat(), paint)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.bottom = paint.fontMetricsInt.bottom
        fm?.top = paint.fontMetricsInt.top
        fm?.descent = paint.fontMetricsInt.descent
        fm?.ascent = paint.fontMetricsInt.ascent
        fm?.leading = paint.fontMetricsInt.leading
        val width = paint.measureText(text.toString().substring(start, end)).toInt()
        // Each part truncates separately. strokeWidth 2.5 and width 40.7 give 2 * 2 + 40 = 44.
        return strokeWidth.toInt() * 2 + width
    }

}
