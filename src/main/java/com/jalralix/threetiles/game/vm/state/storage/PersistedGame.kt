/*
 * Bundles a level's index, nested state, play time and points into one serializable record.
 */
package com.jalralix.threetiles.game.vm.state.storage

import com.jalralix.threetiles.game.vm.state.PersistedGameState
import com.jalralix.threetiles.tle.data.TleType
import kotlinx.serialization.Serializable

@Serializable
data class PersistedGame(
    val levelIndex: Int,
    val state: PersistedGameState,
    val playTime: Long,
    val points: Int,
    val tleType: TleType? = null,
)
