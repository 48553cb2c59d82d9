package com.jalralix.threetiles.tle

import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.menu.view.MenuFragment
import java.nio.file.Path
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * The event ends while its level is open: the expired notice and the conversion of its leftover boosters (the
 * start bonus's) show, and the game goes home.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TleExpiredTest : GameScreenPlayer() {

    /** The long events end five minutes after the test's start, once the player is in the event's level. */
    override fun config(): Path = configWith("\"end\": 2051222400", "\"end\": ${System.currentTimeMillis() / 1000 + 300}")

    @Test
    fun theEventEndingInItsLevelShowsTheExpiredNoticeAndConvertsItsBoosters() {
        startTheEventLevel(R.id.tleBanner1)
        idle(3.0)
        assertTrue("screen: ${screen()}", screen() is GameFragment)

        repeat(6) { idleUntil { shown("Mini event event over title") } }
        assertTrue("expired notice", shown("Mini event event over title"))
        assertFalse("conversion after the notice", shown("Mini event booster convert lose title"))
        click(R.id.btnCenterGreen)
        idleUntil { shown("Mini event booster convert lose title") }
        assertTrue("boosters converted", shown("Mini event booster convert lose title"))
        click(R.id.btnCenterGreen)
        idleUntil { screen() is MenuFragment }
        assertTrue("screen: ${screen()}", screen() is MenuFragment)
    }
}
