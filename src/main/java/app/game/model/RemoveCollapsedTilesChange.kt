/*
 * A game change carrying the ids of collapsed tiles to remove.
 */
package app.game.model

data class RemoveCollapsedTilesChange(
    val ids: List<Int>
) : GameChange()
