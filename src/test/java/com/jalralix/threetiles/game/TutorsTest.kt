package com.jalralix.threetiles.game

import android.view.View
import app.menu.MenuTab
import com.jalralix.threetiles.jalvevex.tutor.JalveVexTutorDialog
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.stones.StonesTutorDialog
import com.jalralix.threetiles.wheel.robbery.RobberyWheelDialog
import com.jalralix.threetiles.win.GameWinDialog
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * Home's first hint (MenuOnboardingViewHelper's meta step) points a hand and a bubble at the picture's button
 * once the won stars are in the counter (the third level's chest lets them in) and the collections hint is put away
 * (a tab change does it); a layer bought there ends it, and the next hint points at Play once the picture shows that
 * layer's revision. The fourth level, the first with stones, explains them (and is won with the stone in its
 * last triple), and the fifth the JalveVex tiles, and is won (its marked tiles took no taps).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TutorsTest : GameScreenPlayer() {

    @Test
    fun homeHintsThenTheStonesAndJalveVexTutors() {
        animatorsOff()
        playHome()
        closeIntros()
        val menu = screen() as MenuFragment
        menu.menu.selectItem(MenuTab.Collections.id, true)
        idle(4.0)
        menu.menu.selectItem(MenuTab.Main.id, true)
        idleUntil { menu.hintHand.isShown }
        assertTrue("meta hint", menu.hintHand.isShown && activity.findViewById<View>(R.id.bubble_meta).isShown)
        click(R.id.metaBtn)
        idle(3.0)
        click(R.id.useBtn)
        idleUntil { shown(R.id.bubble_play) } // once the picture shows the bought layer's revision
        assertTrue("play hint after the meta hint", shown(R.id.bubble_play) && !shown(R.id.bubble_meta))

        click(R.id.playBtn)
        idleUntil { dialog<StonesTutorDialog>() != null }
        assertNotNull("stones tutor", dialog<StonesTutorDialog>())
        click(R.id.okBtn)
        winStoneLast()
        tapIn<GameWinDialog>(R.id.btnCenterGreen)
        idleUntil { screen() is MenuFragment }
        idle(5.0)
        click(R.id.playBtn)
        idleUntil { dialog<JalveVexTutorDialog>() != null }
        assertNotNull("JalveVex tutor", dialog<JalveVexTutorDialog>())
        click(R.id.okBtn)
        tapTriple() // the first moves mark tiles, which shake and still take taps
        val marked = field().first { it.tile!!.shuffleState != null }
        tap(marked)
        assertTrue("a marked tile taken", marked !in field())
        winLevel()
        // The jokers left win it; its win dialog opens its chest, the risk wheel, and gives way to it within seconds.
        idleUntil { fragments().any { it is GameWinDialog || it is RobberyWheelDialog } }
        assertTrue("fifth level won; field: ${field().map { it.tile }}", fragments().any { it is GameWinDialog || it is RobberyWheelDialog })
        tapIn<RobberyWheelDialog>(R.id.exitBtn)
    }
}
