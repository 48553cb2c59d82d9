package app.optional

import android.content.Context

/**
 * Converts by truncating toward zero, so 3dp at density 2.625 (7.875px) gives 7.
 */
fun dpToPx(dp: Int, context: Context): Int {
    return (dp * context.resources.displayMetrics.density).toInt()
}

fun dpToPx(dp: Float, context: Context): Float {
    return dp * context.resources.displayMetrics.density
}
