/*
 * Adds colour spans to text: runs of numbers, styled regions, the first occurrence of a given
 * substring, and resource strings formatted through SpannedFormatter so that spanned arguments
 * keep their styling. An input that is already a SpannableString is changed in place and returned,
 * and any other CharSequence is copied first, so callers cannot count on the passed object staying
 * untouched.
 */
package app.span

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

fun highlightNumbers(sequence: CharSequence, color: Int): Spannable {
    val spannable = sequence as? SpannableString ?: SpannableString(sequence)

    // Matches a run of digits plus any following separator-and-digits groups, so "1,234.56" gets
    // one span rather than three.
    val matcher = "\\d+([\\.|\\,]\\d+)*".toRegex()
    val matches = matcher.findAll(sequence)

    matches.forEach { match ->
        val range = match.range
        val span = ForegroundColorSpan(color)
        // Regex ranges include their last index while setSpan takes an exclusive end, hence last +
        // 1.
        spannable.setSpan(span, range.first, range.last + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }
    return spannable
}

fun CharSequence.highlightTagged(context: Context, color: Int): SpannableString {
    val spannable = this as? SpannableString ?: SpannableString(this)

    // Every StyleSpan, such as one produced by bold markup in a string resource, is swapped for a
    // colour span over the same range, so the bold or italic style itself is dropped.
    val borderSpans = spannable.getSpans(0, spannable.length, StyleSpan::class.java)
    borderSpans.forEach { borderSpan ->
        spannable.replaceSpan(borderSpan, ForegroundColorSpan(color))
    }
    return spannable
}

@Suppress("unused")
fun highlightTagged(@StringRes stringRes: Int, context: Context, @ColorRes color: Int): SpannableString {
    val sequence = context.resources.getText(stringRes)
    return sequence.highlightTagged(context, context.getColor(color))
}

fun CharSequence.highlightText(text: String, color: Int): SpannableString {
    // Only the first occurrence is coloured; when text is absent, indexOf gives -1 and the
    // sequence comes back without a new span.
    val indexText = indexOf(text)
    val endIndex = indexText + text.length
    val spannable = this as? SpannableString ?: SpannableString(this)

    if (indexText >= 0) {
        spannable.setSpan(
            ForegroundColorSpan(color),
            indexText,
            endIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}

fun Spannable.replaceSpan(oldSpan: Any, newSpan: Any) {
    // The old span's start and end are read before it is removed, because a detached span reports
    // -1 for both.
    setSpan(
        newSpan,
        getSpanStart(oldSpan),
        getSpanEnd(oldSpan),
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    removeSpan(oldSpan)
}

fun spannedPluralsWithArgs(
    @PluralsRes pluralsRes: Int,
    context: Context,
    quantity: Int,
    vararg args: Any
): SpannedString {
    // The quantity only picks the plural form; any number shown in the text must still come from
    // args.
    val pluralsText: CharSequence = context.resources.getQuantityText(pluralsRes, quantity);
    return SpannedFormatter.format(pluralsText, *args)
}

fun spannedWithArgs(@StringRes text: Int, context: Context, vararg args: Any): SpannedString {
    return SpannedFormatter.format(context.getText(text), *args)
}
