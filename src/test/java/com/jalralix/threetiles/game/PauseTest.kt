package com.jalralix.threetiles.game

import com.jalralix.threetiles.pause.GamePauseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import tile.master.connect.matching.game.R

/** The pause button opens the pause dialog; continue goes on with the level as it was. */
class PauseTest : GameScreenPlayer() {

    @Test
    fun pauseShowsItsDialogAndContinueGoesOnWithTheLevel() {
        tap(field().first())
        click(R.id.btnPause)
        assertNotNull("pause dialog", dialog<GamePauseDialog>())

        click(R.id.btnCenterGreen)

        assertNull(dialog<GamePauseDialog>())
        assertEquals(1, game().viewModel.gameState!!.tray.size)
    }
}
