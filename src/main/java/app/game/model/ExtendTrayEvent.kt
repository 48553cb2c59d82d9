/*
 * Payload-free singleton GameEvent, visible only within this module.
 */
package app.game.model

internal data object ExtendTrayEvent : GameEvent()
