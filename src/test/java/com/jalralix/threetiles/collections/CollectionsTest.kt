package com.jalralix.threetiles.collections

import app.menu.MenuTab
import com.jalralix.threetiles.collections.unavailable.UnavailableCollectionFragment
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.menu.view.MenuFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import tile.master.connect.matching.game.R

/** Job 35: the Collections tab lists the collections with their progress; a locked one opens the locked screen, which goes back. */
class CollectionsTest : GameScreenPlayer() {

    @Test
    fun collectionsShowTheirProgressAndALockedOneOpensTheLockedScreen() {
        playHome()
        closeIntros()
        (screen() as MenuFragment).menu.selectItem(MenuTab.Collections.id, true)
        idle(3.0)
        assertTrue("progress", shown("0/9"))
        clickText("Levels summer title")
        idle(1.0)
        assertTrue("screen: ${screen()}", screen() is UnavailableCollectionFragment)
        idle(4.0)
        assertTrue("screen: ${screen()}", screen() is MenuFragment)
    }
}
