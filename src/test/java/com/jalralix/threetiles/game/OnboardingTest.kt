package com.jalralix.threetiles.game

import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.onboarding.ordertutor.OrderTutorialDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * The first-run level dims the field and points a hand and a bubble at a tile, and the first tap takes them
 * away; the third level opens the order tutorial, and after its win (and the level chest) home comes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingTest : GameScreenPlayer() {

    @Test
    fun theFirstLevelsHintsAndTheOrderTutorialLeadHome() {
        assertTrue("tap-first hint", shown(R.id.bubble_tap_first) && shown(R.id.onboardingHand) && shown(R.id.cutoutDim))
        tap(field().first())
        idleUntil { !shown(R.id.bubble_tap_first) }
        assertFalse("hint after the first tap", shown(R.id.bubble_tap_first) || shown(R.id.onboardingHand))

        startTheSecondLevel()
        startTheThirdLevel()
        assertNotNull("order tutorial", dialog<OrderTutorialDialog>())
        winTheThirdLevel()
        assertTrue("screen: ${screen()}", screen() is MenuFragment)
    }
}
