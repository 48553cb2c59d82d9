/*
 * A kotlinx-serializable set of three integer counts that describes a shuffle rule.
 */
package com.jalralix.threetiles.content.data

import kotlinx.serialization.Serializable

@Serializable
data class ShuffleRule(
        val stepsToTilesSelection: Int,
        val stepsToShuffle: Int,
        val tilesToShuffleCount: Int,
)
