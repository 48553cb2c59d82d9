/*
 * Serializable pair of the shuffle steps done and the current ShuffleStage.
 */
package com.jalralix.threetiles.game.vm.state

import kotlinx.serialization.Serializable
import app.game.model.ShuffleStage

@Serializable
data class ShuffleInfo(
    val stepsDone: Int,
    val shuffleState: ShuffleStage
)
