/*
 * Keeps two step counts together as one serializable shuffle state.
 */
package com.jalralix.threetiles.game.vm.state

import kotlinx.serialization.Serializable

@Serializable
data class TileShuffleState(
    val remainingStepsToShuffle: Int,
    val requiredStepsToShuffle: Int,
)
