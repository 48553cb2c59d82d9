/*
 * Serializable stone damage record (initial, received, needed to open) plus an optional joker
 * triple id.
 */
package com.jalralix.threetiles.game.vm.state

import kotlinx.serialization.Serializable

@Serializable
data class StoneState(
    val initialDmg: Int,
    val receivedDamage: Int,
    val damageToOpen: Int,
    val jokerTripleId: Int? = null
)
