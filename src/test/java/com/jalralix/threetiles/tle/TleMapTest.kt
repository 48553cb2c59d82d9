package com.jalralix.threetiles.tle

import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.tle.level_prize.TleLevelBonusDialog
import com.jalralix.threetiles.tle.map.view.TleMapDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tiles.TileCategory
import tile.master.connect.matching.game.R

/**
 * The advent event's first level gives its level prize and goes on to the next; a won level opens the map,
 * which offers the game pass, starts the level picked on it, and unlocks the next one for a watched video.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TleMapTest : GameScreenPlayer() {

    /** The win streak of the onboarding's levels puts jokers on the field; the level is won once only jokers are left. */
    private fun win() {
        while (field().any { it.tile!!.category != TileCategory.Joker }) tapTriple()
        idle(10.0)
        if (shown("Popup no ads offer title")) click(R.id.btnNo)
    }

    private fun prize() = fragments().filterIsInstance<TleLevelBonusDialog>().firstOrNull { it.dialog?.isShowing == true }

    private fun startPicked(item: Int) {
        click(item)
        idleUntil { dialog<TleMapDialog>() == null && field().isNotEmpty() }
    }

    @Test
    fun theMapOpensTheGamePassAPickedLevelAndOneUnlockedForAVideo() {
        // The halloween event's banner comes first; the advent event's is the second.
        startTheEventLevel(R.id.tleBanner2)
        idle(6.0)
        win()
        idleUntil { prize() != null }
        assertTrue("level prize", prize() != null)
        idleUntil { prize()!!.requireView().findViewById<android.view.View>(R.id.secondaryBtn).isEnabled }
        click(R.id.secondaryBtn)
        idleUntil { field().isNotEmpty() }

        win()
        idleUntil { shown("Play for a purchase") }
        assertTrue("game pass offer", shown("Play for a purchase"))
        click(R.id.playForInAppBtn)
        idleUntil { shown("Mini event start bonus title") }
        assertTrue("game pass", shown("Mini event start bonus title"))
        click(R.id.closeBtn)
        idle(3.0)
        startPicked(R.id.item_row1_column3)
        assertTrue("picked level", field().isNotEmpty())

        win()
        idleUntil { shown("Play for a purchase") }
        click(R.id.item_row2_column1)
        idleUntil { shown("Mini event started title") }
        assertTrue("unlock for a video", shown("Mini event started title"))
        click(R.id.watchBtn)
        idleUntil { dialog<TleMapDialog>() == null && field().isNotEmpty() }
        assertTrue("unlocked level", field().isNotEmpty())
    }
}
