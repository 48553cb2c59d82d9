package app.game.model

import com.jalralix.threetiles.game.vm.state.StoneState

/**
 * The stone state a tray item's stone is animated to.
 */
data class TrayItemStoneAnimationChange(
    val trayItemId: Int,
    val stoneState: StoneState
)
