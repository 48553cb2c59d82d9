/*
 * Text view that paints outlined, optionally shadowed text by drawing each line several times
 * under the normal fill. onDraw reconfigures the shared paint for up to three stroke passes
 * (shadow, outer outline, inner outline), each placed through drawLines with getLineX and
 * getLineY. It then restores the paint and lets the superclass draw the fill. Attributes are read
 * once in init, which also enlarges padding so strokes and shadow fit.
 */
package com.jalralix.threetiles.view.outline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.text.Layout
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.jalralix.threetiles.R
import app.optional.ceiled
import app.optional.rounded
import kotlin.math.abs
import kotlin.math.roundToInt

class OutlineAndShadowTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /**
     * Stroke width, twice the attribute value because a stroke is centered on the glyph edge; an
     * attribute of 3 gives a 6 px stroke reaching 3 px outside.
     */
    private val innerOutlineWidth: Float
    private val innerOutlineColor: Int
    /**
     * Covers the inner width plus the extra attribute, doubled: inner 3 and extra 2 give a 10 px
     * stroke.
     */
    private val outerOutlineWidth: Float
    private val outerOutlineColor: Int

    private val shadowColor: Int
    private val shadowOffsetX: Float
    private val shadowOffsetY: Float

    /**
     * Evaluated after the superclass constructor has set the text; setText keeps it current
     * afterwards.
     */
    private var transformedText: CharSequence? = transformationMethod?.getTransformation(text, this) ?: text

    companion object {
        /**
         * Draws each non-empty line of text with the view's paint, in whatever style the caller
         * set, shifted by dx and dy.
         */
        private fun drawLines(
            textView: OutlineAndShadowTextView,
            paddingTop: Int,
            canvas: Canvas,
            layout: Layout,
            text: CharSequence,
            dx: Float = 0F,
            dy: Float = 0F,
        ) {
            for (i in 0 until layout.lineCount) {
                val lineStart = layout.getLineStart(i)
                var lineEnd = layout.getLineEnd(i)
                // getOrNull returns null when lineEnd is 0, so index -1 is never read; a trailing
                // newline is cut from the range, and lines holding only a newline are skipped.
                val lastSymbol = text.getOrNull(lineEnd - 1)
                if (lastSymbol == '\n') {
                    lineEnd -= 1
                }
                if (lineEnd > lineStart) {
                    val extraVector = if (textView.gravity or Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP) {
                        0F
                    } else {
                        val remainingHeight =
                            textView.measuredHeight - textView.paddingBottom - layout.height
                    }
                    val lineX = textView.getLineX(i) + dx
                    val lineY = textView.getLineY(i) + dy
                    canvas.drawText(
                        text,
                        lineStart,
                        lineEnd,
                        lineX,
                        lineY,
                        textView.paint
                    )
                }
            }
        }
    }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.OutlineAndShadowTextView)
        val innerWidthPadding = array.getDimension(1, 0F)
        val outerWidthPaddingAddition =
            array.getDimension(3, 0F)
        innerOutlineWidth = 2F * innerWidthPadding
        innerOutlineColor = array.getColor(0, Color.WHITE)
        outerOutlineWidth =
            2F * (innerWidthPadding + outerWidthPaddingAddition)
        outerOutlineColor = array.getColor(2, Color.WHITE)
        shadowColor = array.getColor(4, Color.WHITE)
        shadowOffsetX = array.getDimension(5, 0F)
        shadowOffsetY = array.getDimension(6, 0F)
        array.recycle()
        // Each side needs half the outline width, the part a centered stroke puts outside, plus
        // the shadow offset on the side it points to: width 10 with shadowOffsetX -4 needs 9 left
        // and 5 right. outlineWidth is read here, so the width fields must already be assigned.
        val paddingLeftExtraWidthRequired =
            outlineWidth / 2 + if (shadowOffsetX < 0F) abs(shadowOffsetX) else 0F
        val paddingRightExtraWidthRequired =
            outlineWidth / 2 + if (shadowOffsetX > 0F) shadowOffsetX else 0F
        val paddingTopExtraWidthRequired =
            outlineWidth / 2 + if (shadowOffsetY < 0F) abs(shadowOffsetY) else 0F
        val paddingBottomExtraWidthRequired =
            outlineWidth / 2 + if (shadowOffsetY > 0F) shadowOffsetY else 0F
        // Padding is only raised: a side already at least as large as needed keeps its value.
        setPadding(
            if (paddingLeft >= paddingLeftExtraWidthRequired) paddingLeft else paddingLeftExtraWidthRequired.roundToInt(),
            if (paddingTop >= paddingTopExtraWidthRequired) paddingTop else paddingTopExtraWidthRequired.roundToInt(),
            if (paddingRight >= paddingRightExtraWidthRequired) paddingRight else paddingRightExtraWidthRequired.roundToInt(),
            if (paddingBottom >= paddingBottomExtraWidthRequired) paddingBottom else paddingBottomExtraWidthRequired.roundToInt()
        )
    }

    private val outlineWidth: Float
        get() = if (isOuterOutlineRequired) outerOutlineWidth else innerOutlineWidth

    private val isOuterOutlineRequired: Boolean
        get() = outerOutlineWidth > 0F

    /**
     * A shadow is drawn only when an offset is non-zero; shadowColor alone does not enable it.
     */
    private val isShadowRequired: Boolean
        get() = shadowOffsetX != 0F || shadowOffsetY != 0F

    /**
     * Left x of a line, matching centered or right alignment: with layout width 200 and line width
     * 150, a centered line starts 25 and a right one 50 past paddingLeft plus paragraphLeft;
     * ceiled applies up to TIRAMISU, rounded above.
     */
    private fun getLineX(line: Int): Float {
        val layout = layout
        val gravity = Gravity.getAbsoluteGravity(gravity, layoutDirection)
        return when {
            layout.alignment == Layout.Alignment.ALIGN_CENTER || gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.CENTER_HORIZONTAL -> {
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
                    paddingLeft.toFloat() + ((layout.width - layout.getLineMax(line)) / 2 + layout.getParagraphLeft(line)).ceiled
                } else {
                    paddingLeft.toFloat() + ((layout.width - layout.getLineMax(line)) / 2 + layout.getParagraphLeft(line)).rounded
                }
            }
            layout.alignment == Layout.Alignment.ALIGN_OPPOSITE || gravity and Gravity.HORIZONTAL_GRAVITY_MASK == Gravity.RIGHT -> {
                paddingLeft.toFloat() + layout.width + layout.getParagraphLeft(line) - layout.getLineMax(line)
            }
            else -> {
                paddingLeft.toFloat() + layout.getParagraphLeft(line)
            }
        }
    }

    /**
     * Baseline y is the layout's top for the vertical gravity plus the line baseline: height 100,
     * paddings 10 and layout 40 put the top at 35 when centered, 50 at the bottom.
     */
    private fun getLineY(line: Int) =
        (if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.CENTER_VERTICAL) {
            paddingTop + (measuredHeight - paddingTop - paddingBottom - layout.height) / 2F
        } else if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) {
            (measuredHeight - paddingBottom - layout.height).toFloat()
        } else {
            paddingTop.toFloat()
        }) + layout.getLineBaseline(line)

    override fun onDraw(canvas: Canvas) {
        val paddingLeft = paddingLeft
        val paddingTop = paddingTop

        val layout = layout
        val text = transformedText

        // Without a layout or text, nothing extra is drawn.
        if (text == null || layout == null) {
            super.onDraw(canvas)
            return
        }

        // The paint is shared with super.onDraw, so the text color is saved for the fill.
        val savedTextColor = paint.color

        if (isShadowRequired) {
            paint.apply {
                color = shadowColor
                // FILL_AND_STROKE at the outline width makes the shadow the size of the whole
                // outlined shape.
                style = Paint.Style.FILL_AND_STROKE
                strokeWidth = outlineWidth
                strokeJoin = Paint.Join.ROUND
            }
            drawLines(this, paddingTop, canvas, layout, text, shadowOffsetX, shadowOffsetY)
        }

        if (isOuterOutlineRequired) {
            paint.apply {
                color = outerOutlineColor
                style = Paint.Style.STROKE
                strokeWidth = outerOutlineWidth
                strokeJoin = Paint.Join.ROUND
            }
            drawLines(this, paddingTop, canvas, layout, text)
        }

        // The inner pass always runs; a width of 0 still draws, as Android treats it as a hairline
        // stroke.
        paint.apply {
            color = innerOutlineColor
            style = Paint.Style.STROKE
            strokeWidth = innerOutlineWidth
            strokeJoin = Paint.Join.ROUND
        }
        drawLines(this, paddingTop, canvas, layout, text)

        paint.apply {
            color = savedTextColor
            style = Paint.Style.FILL
        }

        // Drawn last, so the fill covers the inner edge of every stroke pass.
        super.onDraw(canvas)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        transformedText = transformationMethod?.getTransformation(text, this) ?: text
    }
}
