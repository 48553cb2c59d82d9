/*
 * Module-internal GameEvent object with no data, equal wherever it is used.
 */
package app.game.model

internal data object ExtendTrayCompleteEvent : GameEvent()
