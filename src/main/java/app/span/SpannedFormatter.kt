/*
 * Expands java.util.Formatter-style placeholders inside a CharSequence while keeping its spans.
 * Each match of PLACEHOLDER_PATTERN is replaced inside a SpannableStringBuilder. A Spanned
 * argument for %s is inserted unchanged, and every other argument is rendered by String.format.
 * The overload without a locale uses the default locale.
 */
package app.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import java.util.Locale
import java.util.regex.Pattern

/**
 * A formatter for localized spanned strings.
 *
 * @see [java.util.Formatter]
 */
object SpannedFormatter {
    /**
     * Group 1 holds an explicit "n$" index or "<", group 2 holds flags, width and precision, and
     * group 3 holds the conversion, with t or T taking a second letter as in date conversions.
     */
    val PLACEHOLDER_PATTERN = Pattern.compile("%([0-9]+\\$|<?)([^a-zA-z%]*)([[a-zA-Z%]&&[^tT]]|[tT][a-zA-Z])")

    fun format(sequence: CharSequence?, vararg args: Any?): SpannedString {
        val locale = Locale.getDefault()
        return format(locale, sequence, *args)
    }

    fun format(locale: Locale?, sequence: CharSequence?, vararg args: Any?): SpannedString {
        val builder = SpannableStringBuilder(sequence)
        var lastArgIndex = -1
        var pos = 0

        while (pos < builder.length) {
            // A fresh matcher is built on each pass because the previous replace changed the
            // builder's text.
            val matcher = PLACEHOLDER_PATTERN.matcher(builder)
            if (!matcher.find(pos)) break

            val start = matcher.start()
            val end = matcher.end()
            val argIndex = matcher.group(1)
            val modifier = matcher.group(2)
            val specifier = matcher.group(3)

            val replacement: CharSequence = when (specifier) {
                "%" -> "%"
                "n" -> "\n"
                else -> {
                    // For "%s %2$s %s" the indexes come out 0, 1, 1: the explicit "2$" maps to 1
                    // without advancing the counter, so the next plain %s takes 0 + 1.
                    val index = if (argIndex == "") {
                        // regular index
                        ++lastArgIndex
                    } else if (argIndex == "<") {
                        // reuse last index
                        lastArgIndex
                    } else {
                        // explicit index, does not advance the regular index
                        val argIndexString = argIndex?.substring(0, argIndex.length - 1)
                        argIndexString?.toInt()?.minus(1) ?: 0
                    }

                    val arg = args[index]

                    if (specifier == "s" && arg is Spanned) {
                        arg
                    } else {
                        val format = "%" + modifier + specifier
                        String.format(locale!!, format, arg)
                    }
                }
            }

            builder.replace(start, end, replacement)
            // Scanning resumes after the inserted text, so a replacement that itself contains "%s"
            // is not expanded again.
            pos = start + replacement.length
        }
        return SpannedString(builder)
    }
}
