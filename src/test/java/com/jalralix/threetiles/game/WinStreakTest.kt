package com.jalralix.threetiles.game

import com.jalralix.threetiles.joker_streak.tutor.JokersStreakTutorDialog
import org.junit.Assert.assertNotNull
import org.junit.Test
import tile.master.connect.matching.game.R

/** Job 21: the second level, the first the win streak counts, first explains the streak. */
class WinStreakTest : GameScreenPlayer() {

    @Test
    fun theSecondLevelExplainsTheWinStreak() {
        playHome()
        repeat(2) { click(R.id.closeBtn); idle(5.0) } // the race's and the rush's intros
        click(R.id.playBtn)
        idle(10.0)
        assertNotNull("streak tutor", dialog<JokersStreakTutorDialog>())
    }
}
