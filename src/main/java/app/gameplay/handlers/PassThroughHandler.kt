/*
 * Reports the level as prepared for any event, without reading or changing the game state.
 */
package app.gameplay.handlers

import app.game.model.GameEvent
import app.game.model.LevelPreparedChange
import javax.inject.Inject

class PassThroughHandler @Inject constructor(
) : EventHandler() {

    override fun handle(ev: GameEvent): Boolean {
        host.postChange(LevelPreparedChange)
        return true
    }

}
