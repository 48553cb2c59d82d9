/*
 * Shows a badge's body text in one of two modes: plain text that auto-shrinks between a minimum
 * and the default body size, or a timer drawn at the fixed default size inside a width measured
 * from its text. setBody redoes width, sizing and layout only when the mode changes, the timer
 * text changes length, or there is no text yet; otherwise it just replaces the text. isTimerShown
 * keeps the mode last applied for that comparison, and both sizes are read lazily from dimension
 * resources.
 */
package com.jalralix.threetiles.badge.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import tile.master.connect.matching.game.R

class BadgeBodyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private val bodyTextSize: Float by lazy { readBodyTextSize() }
    private val bodyMinTextSize: Float by lazy { readMinBodyTextSize() }
    private var isTimerShown: Boolean = false

    fun setBody(body: String, isTimer: Boolean = false) {
        // Unchanged text returns early, leaving caps and isTimerShown as they were.
        if (body == this.text.toString()) {
            return
        }

        // E.g. timer "01:59" then "01:58" keeps length 5, so only the text changes; "1:00" then
        // "59" changes length and the width is measured again.
        val shouldApplyConfig =
            this.text == null || isTimer != isTimerShown || isTimer && this.text.length != body.length
        setAllCaps(!isTimer)

        if (shouldApplyConfig) {
            if (isTimer) {
                // Needs layoutParams to exist, meaning the view is already in a parent, whenever
                // this branch runs.
                layoutParams.width = calculateTimerWidth(body)
                TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize)
            } else {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextSize)
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this,
                    bodyMinTextSize.toInt(),
                    bodyTextSize.toInt(),
                    1,
                    TypedValue.COMPLEX_UNIT_PX
                )
            }
            // Requesting the layout here automatically triggers requesting the layout on parent hierarchy.
            requestLayout()
        }

        isTimerShown = isTimer
        this.text = body
    }

    private fun calculateTimerWidth(body: String): Int {
        // Digits 1-9 are measured as '0' so the width stays the same while the timer changes.
        val filteredBody = body.map { if (it in '1'..'9') '0' else it }.joinToString("")
        // The paint is set to the body size only for measuring and then restored, so the size of
        // the text now shown is untouched.
        val originalTextSize = paint.textSize
        paint.textSize = bodyTextSize
        val textWidth = paint.measureText(filteredBody).toInt()
        paint.textSize = originalTextSize
        return textWidth + paddingStart + paddingEnd
    }

    companion object {

        private fun BadgeBodyView.readMinBodyTextSize(): Float =
            resources.getDimension(R.dimen.big_badge_body_text_size_min)

        private fun BadgeBodyView.readBodyTextSize(): Float =
            resources.getDimension(R.dimen.big_badge_body_text_size)
    }
}
