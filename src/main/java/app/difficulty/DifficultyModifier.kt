/*
 * Carries the number of extra unique tile types a difficulty adds.
 */
package app.difficulty

data class DifficultyModifier(
    val extraUniqueTiles: Int
)
