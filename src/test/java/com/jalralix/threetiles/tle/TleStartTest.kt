package com.jalralix.threetiles.tle

import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.game.view.GameFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** The home banner of the advent event opens its intro, whose button starts the event's level with its start bonus. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TleStartTest : GameScreenPlayer() {

    @Test
    fun theBannerOpensTheIntroThenTheEventLevelWithItsStartBonus() {
        playHome()
        closeIntros()
        click(R.id.tleBanner1)
        idle(6.0)
        assertTrue("intro", shown("Ends in "))

        click(R.id.okBtn)
        idle(12.0)
        assertTrue("screen: ${screen()}", screen() is GameFragment)
        assertTrue("start bonus", shown("start bonus title"))
    }
}
