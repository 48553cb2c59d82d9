/*
 * Singleton GameEvent with no payload; every reference is the same instance.
 */
package app.game.model

internal data object AppearanceCompleteEvent : GameEvent()
