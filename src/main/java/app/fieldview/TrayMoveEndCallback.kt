package app.fieldview

import app.game.model.HintCompleteEvent
import app.game.model.TilePlacedInTrayEvent
import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.game.view.fieldview.GameView
import game.fieldview.HintViewItem

/**
 * Runs when a tile has flown into the tray: the tray state goes to the model, then the placement
 * from fieldPosition is reported; a hint's move completes the hint.
 */
class TrayMoveEndCallback(
    private val item: HintViewItem,
    private val gameView: GameView,
    private val fieldPosition: TilePosition,
    private val isHint: Boolean,
    private val isRevive: Boolean
) : () -> Unit {

    override fun invoke() {
        gameView.updateJokerDecor(item)
        gameView.notifyTrayState()
        gameView.gameEventsListener(TilePlacedInTrayEvent(fieldPosition, isHint, isRevive))
        if (isHint) gameView.gameEventsListener(HintCompleteEvent)
        gameView.requestLayoutIfIdle()
    }
}
