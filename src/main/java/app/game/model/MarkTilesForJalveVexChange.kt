package app.game.model

import com.jalralix.threetiles.content.data.TilePosition
import com.jalralix.threetiles.game.vm.state.TileShuffleState

/**
 * The field positions marked for the next JalveVex shuffle, and the state they get.
 */
data class MarkTilesForJalveVexChange(
    val fieldPosition: List<TilePosition>,
    val newShuffleState: TileShuffleState
) : GameChange()
