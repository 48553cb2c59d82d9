/*
 * Sets a view's scale pivot to the center of the laid-out view once, then removes itself; for
 * example, a width of 300 gives a pivotX of 150.
 */
package campaign

import android.view.View

class PivotOnLayoutListener(private val target: View) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        target.pivotX = v.width / 2f
        target.pivotY = v.height / 2f
    }
}
