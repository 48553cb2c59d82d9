/*
 * Converts a dp count to pixels by screen density, truncating any fraction.
 */
package io.oblatec.internal.timer

import android.content.Context

fun Int.dpToPx(context: Context): Int {
    val density = context.resources.displayMetrics.density
    return (this * density).toInt()
}
