/*
 * Game-end event carrying the success flag and the remaining joker count.
 */
package app.game.model

data class GameFinishedEvent(
    val isSuccess: Boolean,
    val remainderJokers: Int,
) : GameEvent()
