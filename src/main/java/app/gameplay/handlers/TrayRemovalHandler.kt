/*
 * Handles a collapsed-tiles event by deleting every tray item with a listed id, posting the
 * removal change, then running the success check once per move.
 */
package app.gameplay.handlers

import app.jalvevex.checkIsGameSucceed
import app.game.model.GameEvent
import app.game.model.RemoveCollapsedTilesChange
import app.game.model.TilesCollapsedEvent
import javax.inject.Inject

class TrayRemovalHandler @Inject constructor() : EventHandler() {
  override fun handle(ev: GameEvent): Boolean {
      val currentState = gameState ?: return false
      // Unchecked cast, so any other event type throws ClassCastException.
      val event = ev as TilesCollapsedEvent

      event.ids.forEach { cleanupTrayId ->
          currentState.tray.removeAll { it.id == cleanupTrayId }
      }

      host.postChange(RemoveCollapsedTilesChange(event.ids))
      currentState.checkIsGameSucceed(host, oncePerMove = true)
      return true
  }
}
