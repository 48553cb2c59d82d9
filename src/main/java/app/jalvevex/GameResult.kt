/*
 * Ends the game as won when tray and field hold only jokers, or when oncePerMove and
 * host.winAfterCollapse are both true, then sets isGameFinished and posts a FinishGameChange.
 */
package app.jalvevex

import app.game.model.FinishGameChange
import app.game.model.GameController
import app.game.model.GameState
import tiles.isJoker

internal fun GameState.checkIsGameSucceed(
    host: GameController.HandlerContext,
    oncePerMove: Boolean
): Boolean {
    if (isGameFinished) {
        return false
    }
    if ((tray.all { it.tile.isJoker }
                && field.none { !it.tile.isJoker })
        || oncePerMove && host.winAfterCollapse
    ) {
        isGameFinished = true

        // Jokers in the tray and on the field are summed, so 1 in the tray and 2 on the field give
        // 3.
        val triesLeft = tray.count { it.tile.isJoker }
        var jokersLeft = 0
        field.layers.forEach { layer ->
            layer.columns.forEach { column ->
                column.forEach {
                    if (it != null && it.tile.isJoker) jokersLeft++
                }
            }
        }

        host.postChange(FinishGameChange(true, triesLeft + jokersLeft))
        return true
    }
    return false
}
