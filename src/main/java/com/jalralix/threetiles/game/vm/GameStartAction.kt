/*
 * Holds the level, theme, state and optional persisted game given at construction, and on invoke
 * passes all four to the view model's game-start handler.
 */
package com.jalralix.threetiles.game.vm

import app.game.model.GameState
import app.levels.Level
import com.jalralix.threetiles.game.vm.state.storage.PersistedGame
import com.jalralix.threetiles.theme.Theme
import kotlinx.coroutines.CoroutineScope

class GameStartAction(
    private val model:GameViewModel,
    private val level: Level,
    private val theme: Theme,
    private val state: GameState,
    private val game: PersistedGame?
) {
    suspend operator fun invoke(scope : CoroutineScope) {
        model.onGameStart(level, theme, state, game)
    }
}
