package io.oblatec.internal.viewability

import android.graphics.Rect
import android.view.View

internal fun interface VisibilityCalculator {
    fun visibleRatio(view: View): Float

    class DefaultVisibilityCalculator : VisibilityCalculator {
        // A lightweight calculator suitable for periodic polling. It checks whether the
        // view is visible in the window and returns the fraction of its area that is currently
        // visible (0.0 to 1.0).
        private val visibleRect = Rect()

        override fun visibleRatio(view: View): Float {
            // If the view (or any ancestor) is not shown, it cannot be visible.
            if (!view.isShown) return 0f

            val totalArea = view.width * view.height
            // Width or height is zero before layout; returning early also avoids dividing by zero.
            if (totalArea == 0) return 0f

            // getGlobalVisibleRect computes the rectangle of the view that is visible on the screen
            // (including ancestors' clipping). Returns false when there is no visible area.
            val visibleArea = if (view.getGlobalVisibleRect(visibleRect)) {
                visibleRect.width() * visibleRect.height()
            } else {
                0
            }

            // For example, a 200x100 view with a 200x50 visible rect gives 10000 / 20000 = 0.5.
            return (visibleArea.toFloat() / totalArea).coerceIn(0f, 1f)
        }
    }
}
