package com.jalralix.threetiles.game

import android.view.View
import com.jalralix.threetiles.ads.inter.no_ads.NoAdsPromoDialogFragment
import com.jalralix.threetiles.chest.bonus.view.GarlaLinBoxDialog
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.joker_streak.tutor.JokersStreakTutorDialog
import com.jalralix.threetiles.restart_confirm.RestartConfirmDialog
import com.jalralix.threetiles.win.GameWinDialog
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * The second level, the first the win streak counts, first explains the streak. The third level's win
 * fills the level chest, which opens (the win dialog's confetti, whose end the chest waits for, draws its paths with the
 * real graphics). On the next level, restart from pause first warns, with the streak, that it loses it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WinStreakTest : GameScreenPlayer() {

    @Test
    fun theSecondLevelExplainsTheWinStreakAndTheThirdWinOpensTheLevelChest() {
        repeat(4) { tapTriple() }
        idle(8.0)
        click(R.id.btnCenterGreen)
        idleUntil { dialog<JokersStreakTutorDialog>() != null }
        assertNotNull("streak tutor", dialog<JokersStreakTutorDialog>())
        click(R.id.okBtn)
        startTheThirdLevel()
        click(R.id.okBtn) // the order tutorial
        winLevel()
        tapIn<NoAdsPromoDialogFragment>(R.id.btnNo) // after the third win's interstitial
        tapIn<GameWinDialog>(R.id.btnCenterGreen)
        idleUntil { dialog<GarlaLinBoxDialog>() != null }
        assertNotNull("level chest: ${shownDialogs()}", dialog<GarlaLinBoxDialog>())
        collectTheLevelChest()
        closeIntros()
        click(R.id.playBtn)
        idleUntil { screen() is GameFragment }
        idle(10.0)
        click(R.id.btnPause)
        idleUntil { shown(R.id.btnRight) }
        click(R.id.btnRight)
        idleUntil { dialog<RestartConfirmDialog>() != null }
        val streak = dialog<RestartConfirmDialog>()?.view?.findViewById<View>(R.id.progress)
        assertTrue("restart confirm with the streak: ${shownDialogs()}", streak?.isShown == true)
    }
}
