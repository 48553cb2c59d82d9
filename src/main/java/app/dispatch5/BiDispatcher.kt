package app.dispatch5

import androidx.constraintlayout.widget.ConstraintSet
import tile.master.connect.matching.game.R

/**
 * Two-argument function whose body is selected by [kind].
 */
class BiDispatcher(@JvmField val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Every kind runs the ConstraintSet branch. It casts its arguments, so a mismatched pair
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        else -> { // attaches the view below the dialog content, aligned on both sides
            val set = p1 as ConstraintSet
            val viewId = p2 as Int
            // ConstraintSet sides are 3 TOP, 4 BOTTOM, 6 START and 7 END. The view's top goes to
            // the content's bottom, and its start and end match the content's.
            set.connect(viewId, 3, R.id.dialogContent, 4)
            set.connect(viewId, 6, R.id.dialogContent, 6)
            set.connect(viewId, 7, R.id.dialogContent, 7)
            Unit
        }
    }
}
