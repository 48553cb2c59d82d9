/*
 * Internal GameChange pairing item transitions with the ShuffleType they belong to.
 */
package app.game.model

internal data class ShuffleChange(
    val transitions: List<ShuffleItemTransition>,
    val type: ShuffleType
) : GameChange()
