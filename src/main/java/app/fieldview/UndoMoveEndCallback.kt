package app.fieldview

import app.game.model.UndoCompleteEvent
import com.jalralix.threetiles.game.view.fieldview.GameView
import game.fieldview.FieldViewItem

/**
 * Runs when an undone tile is back on the field: the tray state goes to the model again, and the undo is complete.
 */
class UndoMoveEndCallback(
    private val gameView: GameView,
    private val item: FieldViewItem
) : () -> Unit {

    override fun invoke() {
        gameView.updateJokerDecor(item)
        gameView.notifyTrayState()
        gameView.gameEventsListener(UndoCompleteEvent)
        gameView.requestLayoutIfIdle()
    }
}
