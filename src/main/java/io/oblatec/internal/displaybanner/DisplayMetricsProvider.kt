/*
 * Reports screen width and height in pixels plus density behind one call; the system
 * implementation copies these from the system Resources.
 */
package io.oblatec.internal.displaybanner

import android.content.res.Resources

internal interface DisplayMetricsProvider {
    fun getDisplayMetrics(): DisplayMetrics

    data class DisplayMetrics(
        val widthPixels: Int,
        val heightPixels: Int,
        val density: Float
    )

    /**
     * Returns display metrics of the system [Resources]
     */
    class SystemDisplayMetricsProvider : DisplayMetricsProvider {
        override fun getDisplayMetrics(): DisplayMetrics {
            // Resources.getSystem() needs no Context and gives system-wide metrics, not an
            // activity's.
            return Resources.getSystem().displayMetrics.run {
                DisplayMetrics(widthPixels, heightPixels, density)
            }
        }
    }
}
