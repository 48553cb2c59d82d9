/*
 * Shuffle event whose optional list of tile moves defaults to null.
 */
package app.game.model

data class ShuffleEvent(val transitions: List<ShuffleItemTransition>? = null): GameEvent()
