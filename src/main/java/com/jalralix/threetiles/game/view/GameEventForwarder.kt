/*
 * Passes each GameEvent, unchanged, to GameViewModel.gameEvent through a plain callback.
 */
package com.jalralix.threetiles.game.view

import com.jalralix.threetiles.game.vm.GameViewModel
import app.game.model.GameEvent

class GameEventForwarder(
    private val model: GameViewModel,
) : (GameEvent) -> Unit {
    override fun invoke(event: GameEvent) {
        model.gameEvent(event)
    }
}
