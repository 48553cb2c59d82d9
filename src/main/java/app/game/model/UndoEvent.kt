/*
 * A singleton game event that carries no data and signals an undo.
 */
package app.game.model

data object UndoEvent : GameEvent()
