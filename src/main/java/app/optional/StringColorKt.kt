/*
 * Parses a color string with Color.parseColor, and returns null instead of throwing when the
 * format is not recognised.
 */
package app.optional

import android.graphics.Color

fun String.getAsColorInt(): Int? {
    return try {
        Color.parseColor(this)
    } catch (tr: Throwable) {
        null
    }
}
