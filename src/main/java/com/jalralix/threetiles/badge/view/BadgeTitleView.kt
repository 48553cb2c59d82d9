/*
 * Draws a badge title with an outline: before the normal text is drawn, each laid-out line of the
 * upper-cased text is stroked in outlineColor at an offset, and padding taken from the stroke
 * attributes leaves room for it. Text size comes from a sibling TextView, titleHelper, in the same
 * parent: setText copies the text and line count into that helper, and when the helper's layout
 * changes its text size is copied back here. Text containing a newline is shown on exactly two
 * lines with tighter spacing; other text on one.
 */
package com.jalralix.threetiles.badge.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import tile.master.connect.matching.game.R
import java.util.Locale

class BadgeTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /**
     * Keeps the helper listener to a single registration; it is set on the first setText after
     * construction even if no helper is found.
     */
    private var isHelperListenerSet = false
    private var outlineSize = 0f
    var outlineColor = 0
        set(value) {
            field = value
            invalidate()
        }
    private var outlineTranslationX = 0f
    private var outlineTranslationY = 0f
    private val strokePaint = Paint()
    /**
     * Upper-cased copy of the last text passed to setText; onDraw strokes this string.
     */
    private var visibleText: String? = null
    /**
     * Lazy, so the parent lookup runs once on first access; a null found then, for example before
     * the view has a parent, is kept.
     */
    private val helper: TextView? by lazy { findHelperView() }
    /**
     * TextView's constructor already calls setText, before this class's fields and lazy helper
     * exist; this flag keeps those early calls away from the helper.
     */
    private var isInitialized = false

    init {
        setAttributes(attrs)
        isInitialized = true
    }

    override fun onDraw(canvas: Canvas) {
        val currentLayout = layout
        if (currentLayout != null && visibleText != null) {
            val strokePaint = this.strokePaint
            // Copies the current text paint on each draw so the outline follows the present size
            // and typeface, then turns it into a round-joined stroke.
            strokePaint.set(paint)
            strokePaint.color = outlineColor
            strokePaint.style = Paint.Style.STROKE
            strokePaint.strokeWidth = outlineSize
            strokePaint.strokeJoin = Paint.Join.ROUND

            var lineStart: Int
            var lineEnd: Int
            var lineX: Float
            var lineY: Float
            // The stroke is drawn first so the fill drawn by super.onDraw covers its inner half,
            // leaving a visible outline; each line sits at its layout position plus padding and
            // the translation offset.
            for (i in 0 until lineCount) {
                lineStart = currentLayout.getLineStart(i)
                lineEnd = currentLayout.getLineEnd(i)
                lineX = outlineTranslationX + currentLayout.getLineLeft(i) + paddingStart
                lineY = outlineTranslationY + currentLayout.getLineBaseline(i) + paddingTop
                if (lineEnd > lineStart) {
                    // An exception while drawing a line is logged, and only that line's outline is
                    // skipped.
                    try {
                        canvas.drawText(visibleText!!, lineStart, lineEnd, lineX, lineY, strokePaint)
                    } catch (e: Exception) {
                        timber.log.Timber.Forest.e(e)
                    }
                }
            }
        }
        // Computed before super.onDraw, which may build the layout; with text but no layout the
        // outline pass was skipped, so one more invalidate draws it.
        val shouldForceInvalidate = currentLayout == null && !text.isNullOrEmpty()
        super.onDraw(canvas)
        if (shouldForceInvalidate) {
            // Force one more invalidate to be sure that if the layout was changed in super.onDraw,
            // it'll be drawn
            invalidate()
        }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        if (isInitialized && !isHelperListenerSet) {
            isHelperListenerSet = true
            helper?.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                onHelperLayoutChanged(this, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
        }

        val isMultiline = text?.contains("\n") == true
        val language = Locale.getDefault().language
        if (isMultiline) {
            if (language != Locale.CHINESE.language
                && language != Locale.SIMPLIFIED_CHINESE.language
                && language != Locale.TRADITIONAL_CHINESE.language
            ) {
                setLineSpacing(0f, MULTILINE_2_LINE_SPACE_MULTIPLIER)
            } else {
                // Chinese texts use a larger line spacing.
                setLineSpacing(0f, MULTILINE_2_LINE_SPACE_MULTIPLIER_CHINESE)
            }
        } else {
            setLineSpacing(0f, 1f)
        }
        // E.g. "NEW\nSALE" gives 2 lines at 0.62 spacing (0.72 in Chinese locales), while "SALE"
        // gives 1 line at 1.0.
        val linesCount = if (isMultiline) 2 else 1
        setLines(linesCount)
        setMaxLines(linesCount)

        if (isInitialized) {
            val helper = helper
            if (helper != null) {
                helper.setLines(linesCount)
                helper.setMaxLines(linesCount)
                // The helper is reset to its largest auto-size, given the same text and laid out;
                // the size it settles on reaches this view through onHelperLayoutChanged.
                helper.paint.textSize = TextViewCompat.getAutoSizeMaxTextSize(helper).toFloat()
                helper.text = text
                helper.requestLayout()
            }
        }

        super.setText(text, type)
        visibleText = text.toString().uppercase()
    }

    private fun setAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, com.jalralix.threetiles.R.styleable.BadgeTitleView)
        outlineSize = typedArray.getDimension(com.jalralix.threetiles.R.styleable.BadgeTitleView_strokeSize, 0f)
        outlineColor = typedArray.getColor(com.jalralix.threetiles.R.styleable.BadgeTitleView_strokeColor, 0)
        outlineTranslationX =
            typedArray.getDimension(com.jalralix.threetiles.R.styleable.BadgeTitleView_strokeTranslationX, 0f)
        outlineTranslationY =
            typedArray.getDimension(com.jalralix.threetiles.R.styleable.BadgeTitleView_strokeTranslationY, 0f)
        typedArray.recycle()

        // Half the stroke width is added on each side, shifted by the translation and never below
        // zero; e.g. size 4 and translationX 1 add 1 px on the left and 3 px on the right.
        val paddingLeft = (this.paddingLeft + (outlineSize / 2 - outlineTranslationX).coerceAtLeast(0f)).toInt()
        val paddingTop = (this.paddingTop + (outlineSize / 2 - outlineTranslationY).coerceAtLeast(0f)).toInt()
        val paddingRight = (this.paddingRight + (outlineSize / 2 + outlineTranslationX).coerceAtLeast(0f)).toInt()
        val paddingBottom = (this.paddingBottom + (outlineSize / 2 + outlineTranslationY).coerceAtLeast(0f)).toInt()

        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    companion object {

        private const val MULTILINE_2_LINE_SPACE_MULTIPLIER = 0.62f
        private const val MULTILINE_2_LINE_SPACE_MULTIPLIER_CHINESE = 0.72f

        private fun BadgeTitleView.findHelperView(): TextView? =
            (this.parent as? ViewGroup)?.findViewById(R.id.titleHelper)

        private fun onHelperLayoutChanged(
            view: BadgeTitleView,
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // Copies the helper's current text size into the view, keeping the view's own size if
            // no helper was found; the layout bounds passed by the listener are not used.
            val helper = view.helper
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper?.textSize ?: view.textSize)
            view.requestLayout()
        }
    }
}
