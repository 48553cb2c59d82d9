package com.jalralix.threetiles.collections

import app.menu.MenuTab
import com.jalralix.threetiles.collections.unavailable.UnavailableCollectionFragment
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.menu.view.MenuFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** The Collections tab lists the collections with their progress; a locked one opens the locked screen, which goes back. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CollectionsTest : GameScreenPlayer() {

    @Test
    fun collectionsShowTheirProgressAndALockedOneOpensTheLockedScreen() {
        playHome()
        closeIntros()
        (screen() as MenuFragment).menu.selectItem(MenuTab.Collections.id, true)
        idle(3.0)
        assertTrue("progress", shown("0/9"))
        clickText("Fruits") // the summer collection is open after the onboarding's three levels (1/9)
        idle(1.0)
        assertTrue("screen: ${screen()}", screen() is UnavailableCollectionFragment)
        idle(4.0)
        assertTrue("screen: ${screen()}", screen() is MenuFragment)
    }
}
