/*
 * Adapts the helper's runPendingAction to a Runnable so it can be posted.
 */
package com.jalralix.threetiles.game.view.tools

class AddCellBubbleRunnable(private val helper: AddCellBubbleViewHelper) : Runnable {
    override fun run() {
        helper.runPendingAction()
    }
}
