/*
 * Opens the developer menu with the menu key and uses its completeTle button, then starts the
 * event's level from its banner and wins it. It checks that the map's Get bonus opens the final
 * prize dialog and that no booster conversion dialog opens with it.
 */
package com.jalralix.threetiles.tle

import android.view.KeyEvent
import com.jalralix.threetiles.core.DevBuild
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.tle.conversion.TleBoosterConversionDialog
import com.jalralix.threetiles.tle.final_prize.TleFinalPrizeDialog
import com.jalralix.threetiles.tle.start_bonus.TleCyriTiaDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** The event's last level won, its map's Get bonus opens the final prize (a dev build's menu completes the levels before it). */
@DevBuild
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TleFinalPrizeTest : GameScreenPlayer() {

    @Test
    fun theLastLevelWonLeadsToTheFinalPrize() {
        playHome()
        closeIntros()
        // The menu key brings up the menu that holds completeTle; the idle gives it time to show
        // before the click.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        idle(3.0)
        click(R.id.completeTle)
        idle(4.0)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(3.0)
        click(R.id.tleBanner1)
        idle(6.0)
        // The intro's button starts the level, and the start bonus dialog is collected before the
        // level is won.
        click(R.id.okBtn)
        tapIn<TleCyriTiaDialog>(R.id.collectBtn)
        winLevel()
        idleUntil { shown(R.id.getBonusBtn) }
        click(R.id.getBonusBtn)
        idleUntil { fragments().any { it is TleFinalPrizeDialog } }
        assertTrue("final prize", shown("Your reward"))
        // Unlike an event that expires, the prize must not be followed by the conversion of
        // leftover boosters.
        assertFalse("conversion after the prize", fragments().any { it is TleBoosterConversionDialog })
    }
}
