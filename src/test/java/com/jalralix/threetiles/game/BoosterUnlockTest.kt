package com.jalralix.threetiles.game

import android.view.View
import app.menu.MenuTab
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.jalvevex.tutor.JalveVexTutorDialog
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.onboarding.boosterunlock.BoosterUnlockedDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * The sixth level (the onboarding's seventh lesson) opens the booster-unlocked dialog for undo; once it is
 * closed and a tile is in the tray, a hand and a bubble point at undo over a dim, and undo takes the tile back and
 * puts the dim away.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BoosterUnlockTest : GameScreenPlayer() {

    @Test
    fun theSixthLevelUnlocksUndoAndPointsAtIt() {
        animatorsOff()
        playHome()
        closeIntros()
        val menu = screen() as MenuFragment
        menu.menu.selectItem(MenuTab.Collections.id, true) // puts the collections hint away
        idle(4.0)
        menu.menu.selectItem(MenuTab.Main.id, true)
        idleUntil { menu.hintHand.isShown }
        click(R.id.metaBtn) // the meta hint: a layer bought
        idle(3.0)
        click(R.id.useBtn)
        idleUntil { shown(R.id.bubble_play) }
        winTheNextLevel() // the fourth
        click(R.id.playBtn) // the fifth level
        idleUntil { dialog<JalveVexTutorDialog>() != null }
        click(R.id.okBtn)
        winLevel()
        backHome()
        click(R.id.playBtn) // the sixth level
        idleUntil { dialog<BoosterUnlockedDialog>() != null }
        assertEquals(BoosterType.UNDO, dialog<BoosterUnlockedDialog>()?.viewModel?.boosterType)
        click(R.id.okBtn)
        idleUntil { dialog<BoosterUnlockedDialog>() == null }
        tap(field().first())
        idleUntil { shown(R.id.bubble_use_undo) }
        val dim = game().requireView().findViewById<View>(R.id.refillDim)
        assertTrue("undo hint", shown(R.id.bubble_use_undo) && dim.isShown)
        val model = game().viewModel
        assertEquals(1, model.gameState!!.tray.size)
        click(R.id.undoBtn)
        idleUntil { !dim.isShown }
        assertEquals(0, model.gameState!!.tray.size)
        assertFalse("undo hint after undo", shown(R.id.bubble_use_undo) || dim.isShown)
    }
}
