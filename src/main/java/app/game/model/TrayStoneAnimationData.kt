package app.game.model

import com.jalralix.threetiles.game.vm.state.StoneState
import game.fieldview.HintViewItem

/**
 * A tray tile view and the stone state its stone is animated to.
 */
data class TrayStoneAnimationData(
    val trayItemView: HintViewItem,
    val stoneState: StoneState
)
