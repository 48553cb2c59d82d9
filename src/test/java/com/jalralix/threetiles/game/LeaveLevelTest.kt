package com.jalralix.threetiles.game

import com.jalralix.threetiles.ads.rewards.simple.SimpleRewardDialogFragment
import com.jalralix.threetiles.exit_confirm.ExitConfirmDialog
import com.jalralix.threetiles.free_boosters_on_exit.dialog.FreeBoostersOnExitDialog
import com.jalralix.threetiles.menu.view.MenuFragment
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * Pause's restart starts the level again; on a regular level pause's exit first offers
 * free boosters, then asks to confirm and goes home; back leaves a level too. The gift's
 * Undo, Hint and Shuffle each change the field or tray and use up their one booster; the last Undo, Hint and
 * Shuffle each offer their reward dialog.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LeaveLevelTest : GameScreenPlayer() {

    /** The level chest's hint is infinite for a second (not 900 s), so the gift's hint is spent as on a later level. */
    override fun config(): Path = configWith("\"infinityDurationS\": 900", "\"infinityDurationS\": 1")

    @Test
    fun pauseRestartsOrLeavesTheLevelTheGiftsBoostersWorkAndBackLeavesIt() {
        tap(field().first())
        click(R.id.btnPause)
        click(R.id.btnRight)
        idle(3.0)
        assertEquals(0, game().viewModel.gameState!!.tray.size)

        playHome()
        closeIntros()
        startTheNextLevel()
        click(R.id.btnPause)
        click(R.id.btnLeft)
        assertNotNull("free boosters", dialog<FreeBoostersOnExitDialog>())
        click(R.id.btnYes)
        val model = game().viewModel
        tap(field().first())
        click(R.id.undoBtn)
        idleUntil { model.gameState!!.tray.isEmpty() }
        assertEquals(0, model.gameState!!.tray.size)
        fun rewardOffered() = fragments().any { it is SimpleRewardDialogFragment }
        idleUntil { rewardOffered() }
        assertTrue("undo's reward dialog", rewardOffered())
        click(R.id.btnClose)
        idle(2.0) // EventThrottle passes one offer in 2 s: a booster spent out sooner gets none
        fun tilesLeft() = model.gameState!!.run { field.count() + tray.size }
        val tiles = tilesLeft()
        click(R.id.shuffleBtn) // while the field is full: a shuffle the game refuses is not spent
        idle(3.0)
        assertEquals(tiles, tilesLeft())
        idleUntil { rewardOffered() }
        assertTrue("shuffle's reward dialog", rewardOffered())
        click(R.id.btnClose)
        idle(2.0)
        // Hint is refused while no three alike lie open (as a layered level may start): the player opens more tiles.
        for (tries in 1..4) {
            click(R.id.hintBtn)
            idle(3.0)
            if (model.hintBooster.value!!.state.amount == 0) break
            tap(field().first())
        }
        idleUntil { tilesLeft() < tiles }
        val left = tilesLeft()
        assertTrue("tiles cleared: $left of $tiles", left < tiles) // a triple can take a stone out of the tray with it
        idleUntil { rewardOffered() }
        assertTrue("hint's reward dialog", rewardOffered())
        click(R.id.btnClose)
        for (booster in listOf(model.undoBooster, model.hintBooster, model.shuffleBooster))
            assertEquals(0, booster.value!!.state.amount)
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
