package com.jalralix.threetiles.ixrerio

import com.jalralix.threetiles.game.GameScreenPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** The home badge opens the daily wheel; its free spin, then its spin for a watched video, add their prizes. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DailyWheelTest : GameScreenPlayer() {

    @Test
    fun theFreeSpinAndTheSpinForAVideoAddTheirPrizes() {
        playHome()
        closeIntros()
        clickText("Wheel")
        idle(6.0)
        val boosters = activity.getSharedPreferences("3t_general", 0)
        val hints = boosters.getInt("hint_count", 0)
        val undos = boosters.getInt("undo_count", 0)

        click(R.id.spin)
        idle(10.0)
        assertEquals(hints + 1, boosters.getInt("hint_count", 0))
        click(R.id.spin)
        idle(15.0)
        assertEquals(undos + 2, boosters.getInt("undo_count", 0))
    }
}
