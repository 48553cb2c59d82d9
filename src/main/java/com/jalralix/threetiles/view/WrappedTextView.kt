package com.jalralix.threetiles.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.roundToInt

/**
 * Use this view if TextView should adjust its width to be equal
 * to the widest of its lines when the text is wrapped.
 */
class WrappedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    @SuppressLint("DrawAllocation")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val layout = layout ?: return
        // A single line already fits its measured width.
        if (layout.lineCount <= 1) return

        // The widest line plus compound paddings gives the exact width. Lines of 120.4 and 96 px
        // with 8 px padding each side give 136.
        val maxContentWidth = (0 until layout.lineCount).maxOf {
            layout.getLineWidth(it)
        }.roundToInt()

        super.onMeasure(
            MeasureSpec.makeMeasureSpec(
                compoundPaddingLeft + maxContentWidth + compoundPaddingRight,
                MeasureSpec.EXACTLY
            ),
            heightMeasureSpec
        )
    }
}
