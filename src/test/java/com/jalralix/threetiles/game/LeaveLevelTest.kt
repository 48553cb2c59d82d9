package com.jalralix.threetiles.game

import com.jalralix.threetiles.exit_confirm.ExitConfirmDialog
import com.jalralix.threetiles.free_boosters_on_exit.dialog.FreeBoostersOnExitDialog
import com.jalralix.threetiles.menu.view.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import tile.master.connect.matching.game.R

/**
 * Jobs 10, 12, 13: pause's restart starts the level again; on a regular level pause's exit first offers
 * free boosters, then asks to confirm and goes home; back leaves a level too.
 */
class LeaveLevelTest : GameScreenPlayer() {

    @Test
    fun pauseRestartsOrLeavesTheLevelAndBackLeavesIt() {
        tap(field().first())
        click(R.id.btnPause)
        click(R.id.btnRight)
        idle(3.0)
        assertEquals(0, game().viewModel.gameState!!.tray.size)

        playNextLevel()
        click(R.id.btnPause)
        click(R.id.btnLeft)
        assertNotNull("free boosters", dialog<FreeBoostersOnExitDialog>())
        click(R.id.btnYes)
        click(R.id.btnPause)
        click(R.id.btnLeft)
        assertNotNull("exit confirm", dialog<ExitConfirmDialog>())
        click(R.id.btnCenterGreen)
        idle(5.0)
        assertTrue("screen: ${screen()}", screen() is MenuFragment)

        click(R.id.playBtn)
        idle(10.0)
        activity.onBackPressed()
        idle(5.0)
        assertTrue("screen: ${screen()}", screen() is MenuFragment)
    }
}
