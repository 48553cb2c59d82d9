package com.jalralix.threetiles.norlatix

import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.norlatix.race.ui.race.ValraNorFragment
import java.nio.file.Path
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** A race of one level (the config's levelsToComplete) is won by the next core level: once its win dialog's Next
 * leads home, the race's badge there shows it finished and opens the race screen with its result. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ValraNorResultTest : GameScreenPlayer() {

    override fun config(): Path = configWith("\"levelsToComplete\": 3", "\"levelsToComplete\": 1")

    @Test
    fun theNextWonLevelEndsTheRaceAndHomeShowsItsResult() {
        playHome()
        click(R.id.okBtn) // the race's intro starts it
        idle(6.0)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(5.0)
        idleUntil { shown(R.id.closeBtn) }
        if (shown(R.id.closeBtn)) click(R.id.closeBtn) // the rush's intro, when home opens it again
        idle(5.0)
        winTheNextLevel() // its win dialog's Next leads home
        // Home opens a finished race by itself only once the win's star has been refilled there, which waits for the
        // next chest's allowance; the player taps the race's badge.
        idleUntil { shown("Finished") }
        clickText("Finished")
        idleUntil { screen() is ValraNorFragment }
        assertTrue("screen: ${screen()}", screen() is ValraNorFragment)
        assertTrue("result", shown("Finished"))
    }
}
