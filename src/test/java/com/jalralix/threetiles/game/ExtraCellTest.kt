package com.jalralix.threetiles.game

import app.refill2.BoosterState
import com.jalralix.threetiles.ads.rewards.loading.RvLoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * In an event level (where the extra cell is usable from the start) the extra cell with none left offers its
 * video, whose cell then extends the tray to its eighth slot with no second tap; the video's loading popup is gone.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExtraCellTest : GameScreenPlayer() {

    @Test
    fun theEventLevelsExtraCellOffersAVideoWhoseCellExtendsTheTrayByItself() {
        startTheEventLevel(R.id.tleBanner1)
        val model = game().viewModel
        click(R.id.extendTrayBtn)
        idleUntil { model.gameState!!.isTrayExtended }
        assertEquals(8, model.gameState!!.trayCapacity)
        assertEquals(BoosterState(amount = 0), model.extraCellBooster.value!!.state) // spent, its refill completed
        idleUntil { fragments().none { it is RvLoadingDialog } }
        assertEquals(emptyList<RvLoadingDialog>(), fragments().filterIsInstance<RvLoadingDialog>())
    }
}
