package app.game.model

// Base type of the events raised during gameplay.
abstract class GameEvent
