/*
 * Scales dp values by the screen's display density to get pixels, and the Int form drops any
 * fraction.
 */
package app.optional

import android.content.Context

fun Int.dpToPx(context: Context): Int {
    return (this * context.resources.displayMetrics.density).toInt()
}

fun Float.dpToPx(context: Context): Float {
    return this * context.resources.displayMetrics.density
}
