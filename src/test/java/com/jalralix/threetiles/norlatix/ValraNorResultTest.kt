package com.jalralix.threetiles.norlatix

import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.norlatix.race.ui.race.ValraNorFragment
import java.nio.file.Path
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** Job 49: a race of one level (the config's levelsToComplete) is won by the next core level: once its level chest is
 * collected, home opens the race screen with its result. */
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
        click(R.id.closeBtn) // the rush's intro
        idle(5.0)
        winTheSecondLevelAndItsChest() // the level chest's collect leads home, which opens the race
        idleUntil { screen() is ValraNorFragment }
        assertTrue("screen: ${screen()}", screen() is ValraNorFragment)
        assertTrue("result", shown("Race event badge finished"))
    }
}
