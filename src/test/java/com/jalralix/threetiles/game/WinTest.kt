package com.jalralix.threetiles.game

import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.win.GameWinDialog
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** A cleared field brings the win dialog, whose Next leads home after a level past the onboarding's three. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WinTest : GameScreenPlayer() {

    @Test
    fun aClearedFieldBringsTheWinDialogAndNextLeadsHome() {
        playHome()
        closeIntros()
        startTheNextLevel()
        winStoneLast()
        idleUntil { dialog<GameWinDialog>() != null }
        assertNotNull("win dialog", dialog<GameWinDialog>())

        click(R.id.btnCenterGreen)
        idle(8.0)

        assertTrue("screen: ${screen()}", screen() is MenuFragment)
    }
}
