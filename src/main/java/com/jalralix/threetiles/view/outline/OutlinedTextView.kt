/*
 * Text view that wraps all non-null text it is given in a StrokeTextSpan built from the outline
 * color and size read from attributes.
 */
package com.jalralix.threetiles.view.outline

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.jalralix.threetiles.R
import text.spans.StrokeTextSpan

class OutlinedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    /**
     * Both stay 0 when the view has no attributes.
     */
    private var outlineSize = 0F
    private var outlineColor = 0

    init {
        setAttributes(attrs)
    }

    private fun setAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val a = context.obtainStyledAttributes(attrs, R.styleable.OutlinedTextView)
        outlineSize = a.getDimension(1, 10F)
        outlineColor = a.getColor(0, Color.WHITE)
        a.recycle()

        // Reassigning the text runs setText again, since text set while the superclass was
        // constructed was wrapped before the attribute values were read.
        text = text
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // A null text is passed on unwrapped.
        if (text == null) {
            super.setText(text, type)
            return
        }

        val span = StrokeTextSpan(outlineColor, outlineSize)
        val spannableString = SpannableString(text)
        spannableString.setSpan(span, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        super.setText(spannableString, type)
    }
}
