/*
 * Drives the game from home through the star counter's dialog into a level, waiting on the shown
 * UI before each tap.
 */
package com.jalralix.threetiles.meta

import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.game.view.GameFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** The star counter tells how stars are earned; its Play opens the next level. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EarnStarsTest : GameScreenPlayer() {

    @Test
    fun theStarCounterLeadsToALevel() {
        playHome()
        closeIntros()
        click(R.id.starButton)
        // Play is tapped only once the dialog's title shows.
        idleUntil { shown("Earn stars title") }
        click(R.id.btnCenterGreen)
        idleUntil { screen() is GameFragment }
        assertTrue("screen: ${screen()}", screen() is GameFragment)
    }
}
