/*
 * Module-internal GameEvent object without a payload, equal wherever used.
 */
package app.game.model

internal data object ShuffleCompleteEvent : GameEvent()
