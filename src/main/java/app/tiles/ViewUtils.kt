/*
 * Infers measure and layout state from zero sizes and edges, and flags views for forced extra-view
 * layout.
 */
package app.tiles

import android.view.View
import tile.master.connect.matching.game.R

fun View.getHasLayout(): Boolean {
    // A view laid out at 0, 0, 0, 0 counts as not laid out.
    return left != 0 || right != 0 || top != 0 || bottom != 0
}

val View.isLayoutForced: Boolean
    get() = getTag(R.id.forced_layout) == true

fun View.isMeasured(): Boolean = measuredWidth != 0 || measuredHeight != 0

fun View.requestLayoutForced() {
    setTag(R.id.forced_layout, true)
}
