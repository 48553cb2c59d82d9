package com.jalralix.threetiles.game

import org.junit.Assert.assertEquals
import org.junit.Test
import tile.master.connect.matching.game.R

/**
 * Job 17: in an event level (where the extra cell is usable from the start) the extra cell with none left offers its
 * video, whose cell the next tap spends on the tray's eighth slot.
 */
class ExtraCellTest : GameScreenPlayer() {

    @Test
    fun theEventLevelsExtraCellOffersAVideoWhoseCellExtendsTheTray() {
        playHome()
        closeIntros()
        click(R.id.tleBanner1)
        idle(6.0)
        click(R.id.okBtn)
        idle(12.0)
        click(R.id.collectBtn) // the start bonus
        val model = game().viewModel
        click(R.id.extendTrayBtn)
        idleUntil { model.extraCellBooster.value?.state?.amount == 1 }
        click(R.id.extendTrayBtn)
        idleUntil { model.gameState!!.isTrayExtended }
        assertEquals(8, model.gameState!!.trayCapacity)
        assertEquals(0, model.extraCellBooster.value!!.state.amount)
    }
}
