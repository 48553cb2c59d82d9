/*
 * Sizes a banner view to a fixed 320 by 50 dp slot, centered horizontally at the top, and supplies
 * the retry count and cache lifetime from the global config.
 */
package io.oblatec.internal.bannerlayout

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import io.oblatec.internal.config.ConfigManager
import io.oblatec.internal.timer.dpToPx

internal interface BannerLayoutStrategy {

    val TTL: Int

    val maxRetries: Int

    fun applyParams(view: View)

    class DefaultBannerLayout(private val configManager: ConfigManager) : BannerLayoutStrategy {
        companion object {
            private const val WIDTH = 320
            private const val HEIGHT = 50
        }

        // Replaces any layout params the view already had.
        override fun applyParams(view: View) {
            val width = dpToPx(WIDTH, view.context)
            val height = dpToPx(HEIGHT, view.context)
            view.layoutParams = FrameLayout.LayoutParams(width, height, Gravity.CENTER_HORIZONTAL or Gravity.TOP)
        }

        // Computed getter: the global config is fetched on every read, not captured at
        // construction.
        override val TTL get() = configManager.getGlobalConfig().displayCachedIntervalMs

        override val maxRetries get() = configManager.getGlobalConfig().sdkRequestRetriesTTL
    }
}
