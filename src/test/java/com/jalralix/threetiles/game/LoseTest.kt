package com.jalralix.threetiles.game

import com.jalralix.threetiles.loose.GameLoseDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import tile.master.connect.matching.game.R

/** Job 9: a full tray with no three alike brings the lose dialog; restart starts the level again. */
class LoseTest : GameScreenPlayer() {

    @Test
    fun aFullTrayBringsTheLoseDialogAndRestartStartsTheLevelAgain() {
        fillTray()
        idle(5.0)
        assertNotNull("lose dialog", dialog<GameLoseDialog>())

        click(R.id.restartBtn)
        idle(5.0)

        assertNull(dialog<GameLoseDialog>())
        assertEquals(12, field().size)
        assertEquals(0, game().viewModel.gameState!!.tray.size)
    }
}
