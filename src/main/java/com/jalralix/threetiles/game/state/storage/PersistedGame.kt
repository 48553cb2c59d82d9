/*
 * Bundles a level id, game state, play time and points into one serializable saved-game record.
 */
package com.jalralix.threetiles.game.state.storage

import com.jalralix.threetiles.game.state.PersistedGameState
import kotlinx.serialization.Serializable

@Serializable
data class PersistedGame(
    val levelId: String,
    val state: PersistedGameState,
    val playTime: Long,
    val points: Int
)
