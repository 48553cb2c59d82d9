/*
 * Pairs a player state with optional, untyped data that goes with it.
 */
package io.oblatec.internal.player

data class PlayerStateData(val state: PlayerState, val stateData: Any? = null)
