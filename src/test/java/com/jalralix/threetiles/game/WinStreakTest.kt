package com.jalralix.threetiles.game

import android.view.View
import com.jalralix.threetiles.chest.bonus.view.GarlaLinBoxDialog
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.joker_streak.tutor.JokersStreakTutorDialog
import com.jalralix.threetiles.restart_confirm.RestartConfirmDialog
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * Job 21: the second level, the first the win streak counts, first explains the streak. Job 22: its win fills the
 * level chest, which opens (the win dialog's confetti, whose end the chest waits for, draws its paths with the
 * real graphics). Job 11: on the next level, restart from pause first warns, with the streak, that it loses it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WinStreakTest : GameScreenPlayer() {

    @Test
    fun theSecondLevelExplainsTheWinStreakAndItsWinOpensTheLevelChest() {
        playHome()
        closeIntros()
        click(R.id.playBtn)
        idle(10.0)
        assertNotNull("streak tutor", dialog<JokersStreakTutorDialog>())
        click(R.id.okBtn)
        while (field().isNotEmpty()) tapTriple()
        idleUntil { dialog<GarlaLinBoxDialog>() != null }
        assertNotNull("level chest: ${shownDialogs()}", dialog<GarlaLinBoxDialog>())
        collectTheLevelChest()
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
