package io.oblatec.internal.viewability

import android.graphics.Point
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat

/**
 * Determines whether a [View] is obstructed by other views based on a sampling of screen points.
 *
 * The checker samples multiple points on the view’s visible area, depending on the chosen [SamplingDensity],
 * and calculates the ratio of obstructed samples. If this ratio exceeds [maxObstructionRatio],
 * the view is considered obstructed.
 *
 * @property maxObstructionRatio The maximum allowed fraction of obstructed sample points before the view
 *                               is reported as obstructed. Should be a value between 0.0 and 1.0.
 * @property density The density of sample points to use when checking for obstruction.
 *                   Different levels provide a trade-off between accuracy and performance.
 */
internal class ViewObstructionChecker(
    private val maxObstructionRatio: Float = 0.5f,
    private val density: SamplingDensity = SamplingDensity.ENHANCED
) : ObstructionDetector {

    /**
     * Generates a list of screen points to sample for obstruction detection,
     * based on the target rectangle and selected [SamplingDensity].
     */
    private fun generatePoints(rect: Rect, density: SamplingDensity): List<Point> {
        // Every density adds the centre, so the list is never empty and the ratio in isObstructed
        // never divides by zero. Sizes are LOW 1, MEDIUM 5, HIGH 9 and ENHANCED 13.
        val points = mutableListOf<Point>()
        val centerX = rect.centerX()
        val centerY = rect.centerY()
        val paddingPx = 5 // keep points slightly inside the view's border

        // Example: rect (0,0)-(100,50) gives left 5, right 95, top 5, bottom 45 and centre
        // (50,25).
        val left = rect.left + paddingPx
        val right = rect.right - paddingPx
        val top = rect.top + paddingPx
        val bottom = rect.bottom - paddingPx
        when (density) {
            SamplingDensity.LOW -> points.add(Point(centerX, centerY))

            SamplingDensity.MEDIUM -> {
                // Center + four corners
                points.add(Point(centerX, centerY))
                points.add(Point(left, top))
                points.add(Point(right, top))
                points.add(Point(left, bottom))
                points.add(Point(right, bottom))
            }

            SamplingDensity.HIGH -> {
                // Center + four corners + edge midpoints
                points.add(Point(centerX, centerY))
                points.add(Point(left, top))
                points.add(Point(right, top))
                points.add(Point(left, bottom))
                points.add(Point(right, bottom))
                points.add(Point(centerX, top))
                points.add(Point(centerX, bottom))
                points.add(Point(left, centerY))
                points.add(Point(right, centerY))
            }

            SamplingDensity.ENHANCED -> {
                // HIGH + additional points in the center region
                // center, four corners, four edge midpoints
                points.add(Point(centerX, centerY))
                points.add(Point(left, top))
                points.add(Point(right, top))
                points.add(Point(left, bottom))
                points.add(Point(right, bottom))
                points.add(Point(centerX, top))
                points.add(Point(centerX, bottom))
                points.add(Point(left, centerY))
                points.add(Point(right, centerY))

                // midpoints between center and edges
                val middleLeft = (left + centerX) / 2
                val middleRight = (centerX + right) / 2
                val middleTop = (top + centerY) / 2
                val middleBottom = (centerY + bottom) / 2

                // Integer division rounds down, so the example rect gives (27,15), (72,15),
                // (27,35) and (72,35).
                points.add(Point(middleLeft, middleTop))
                points.add(Point(middleRight, middleTop))
                points.add(Point(middleLeft, middleBottom))
                points.add(Point(middleRight, middleBottom))
            }
        }

        return points
    }

    /**
     * Checks if the given [view] is obstructed by other views.
     *
     * The method samples a set of points within the view’s visible bounds and tests whether
     * another view occupies the same location in the view hierarchy.
     *
     * @param view The [View] to check for obstruction.
     *             A view that is not attached to a window or has no visible area is reported as obstructed.
     * @return `true` if the ratio of obstructed points exceeds [maxObstructionRatio],
     *         `false` otherwise.
     */
    override fun isObstructed(view: View): Boolean {
        if (!ViewCompat.isAttachedToWindow(view)) return true
        val viewBounds = Rect()
        if (!view.getGlobalVisibleRect(viewBounds)) return true
        if (viewBounds.width() <= 0 || viewBounds.height() <= 0) return true
        // Unlike the checks above, a root that is not a ViewGroup reports not obstructed, since
        // there is no hierarchy to search.
        val rootView = view.rootView as? ViewGroup ?: return false
        var obstructedPoints = 0
        val points = generatePoints(viewBounds, density)

        points.forEach { point ->
            val topView = findViewAt(rootView, point.x, point.y)
            // A point where no view is found (null) counts as obstructed. A hit on the view, one
            // of its ancestors or one of its descendants does not.
            if (isDescendantOrSelf(topView, view).not()) {
                obstructedPoints++
            }
        }
        // The comparison is strictly greater. With 13 points and the default 0.5, 7 obstructed
        // points (0.54) report obstructed and 6 (0.46) do not.
        val obstructedRatio = obstructedPoints.toFloat() / points.size
        return obstructedRatio > maxObstructionRatio
    }

    /**
     * Recursively searches for the visible view at the given screen coordinates.
     *
     * @param viewGroup The root view group to search within.
     * @param x The x-coordinate on the screen.
     * @param y The y-coordinate on the screen.
     * @return The top-most visible [View] at the given point, or `null` if none found.
     */
    private fun findViewAt(viewGroup: ViewGroup, x: Int, y: Int): View? {
        // Children are walked from the last index down because later children are drawn over
        // earlier ones by default, so the first match is the top-most.
        for (index in viewGroup.childCount - 1 downTo 0) {
            val child = viewGroup.getChildAt(index)
            if (child.visibility != View.VISIBLE) continue
            val childBounds = Rect()
            child.getGlobalVisibleRect(childBounds)
            if (childBounds.contains(x, y)) {
                return if (child is ViewGroup) {
                    // If no child of this group contains the point, the group itself is the hit.
                    findViewAt(child, x, y) ?: child
                } else {
                    child
                }
            }
        }
        // Reached when no visible child contains the point. The group is the hit only if its own
        // visible rect contains the point.
        val myBounds = Rect()
        viewGroup.getGlobalVisibleRect(myBounds)
        return if (myBounds.contains(x, y)) viewGroup else null
    }

    /**
     * Checks whether [hitView] is the same as [targetView],
     * one of its ancestors or one of its descendants.
     *
     * @param hitView The view found at a particular point.
     * @param targetView The target view being checked.
     * @return `true` if [hitView] is the [targetView], one of its ancestors or one of its children,
     *         `false` otherwise.
     */
    private fun isDescendantOrSelf(hitView: View?, targetView: View): Boolean {
        if (hitView == targetView) return true

        // Check whether hitView is an ancestor of targetView
        var parent: View? = targetView
        // An ancestor is the hit when none of its visible children contains the point. The walk
        // stops at the first parent that is not a View.
        while (parent != null) {
            if (parent == hitView) return true
            parent = parent.parent as? View
        }

        // Check whether hitView is a descendant of targetView
        parent = hitView
        while (parent != null) {
            if (parent == targetView) return true
            parent = parent.parent as? View
        }

        return false
    }
}
