package app.fieldview

import com.jalralix.threetiles.game.view.fieldview.GameView
import game.fieldview.FieldViewItem

/**
 * Runs when an undone tile is back on the field: the tray state goes to the model again.
 */
class UndoMoveEndCallback(
    private val gameView: GameView,
    private val item: FieldViewItem
) : () -> Unit {

    override fun invoke() {
        gameView.updateJokerDecor(item)
        gameView.notifyTrayState()
        gameView.requestLayoutIfIdle()
    }
}
