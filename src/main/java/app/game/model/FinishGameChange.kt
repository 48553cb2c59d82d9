/*
 * Game-end change carrying a success flag and jokers left, defaulting to zero.
 */
package app.game.model

data class FinishGameChange(
    val isSuccess: Boolean,
    val remainderOfJokers: Int = 0,
) : GameChange()
