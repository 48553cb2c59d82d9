package app.game.model

import kotlinx.serialization.Serializable

/**
 * The two stages of the JalveVex cycle; nextState flips between them.
 */
@Serializable
enum class ShuffleStage {
    READY_TO_TILES_SELECTION,
    TILES_POSITIONS_SELECTED;

    val nextState: ShuffleStage
        get() = if (this == READY_TO_TILES_SELECTION) TILES_POSITIONS_SELECTED else READY_TO_TILES_SELECTION
}
