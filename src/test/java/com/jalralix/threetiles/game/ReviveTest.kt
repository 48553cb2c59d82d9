package com.jalralix.threetiles.game

import com.jalralix.threetiles.loose.GameLoseDialog
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import tile.master.connect.matching.game.R

/** The lose dialog's revive (the player's first revive booster) frees the tray and play goes on. */
class ReviveTest : GameScreenPlayer() {

    @Test
    fun reviveFromTheLoseDialogFreesTheTray() {
        fillTray()
        idle(5.0)
        assertNotNull("lose dialog", dialog<GameLoseDialog>())

        click(R.id.reviveBtn2)
        idle(5.0)

        assertNull(dialog<GameLoseDialog>())
        val state = game().viewModel.gameState!!
        assertTrue("tray: ${state.tray}", state.tray.size < state.trayCapacity)
        assertTrue(!state.isGameFinished)
    }
}
