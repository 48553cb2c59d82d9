package com.jalralix.threetiles.game

import com.jalralix.threetiles.chest.bonus.view.GarlaLinBoxDialog
import com.jalralix.threetiles.joker_streak.tutor.JokersStreakTutorDialog
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * Job 21: the second level, the first the win streak counts, first explains the streak. Job 22: its win fills the
 * level chest, which opens (the win dialog's confetti, whose end the chest waits for, draws its paths with the
 * real graphics).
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
    }
}
