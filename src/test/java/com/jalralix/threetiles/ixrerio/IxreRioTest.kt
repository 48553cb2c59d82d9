/*
 * Backgrounds the app, fires its next scheduled alarm by hand, resumes it, then reads the stored
 * hint count before and after tapping the gift badge.
 */
package com.jalralix.threetiles.ixrerio

import android.app.AlarmManager
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.ixrerio.gift.view.IxreRioDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** The daily gift's notification comes while the player is away; back home, its badge plays a video and the gift dialog shows the bonus, added. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IxreRioTest : GameScreenPlayer() {

    @Test
    fun theGiftBadgeGivesItsBonusForAVideo() {
        playHome()
        closeIntros()
        controller.pause().stop()
        idle(3.0)
        // Fires the earliest scheduled alarm now instead of at its set time; the !! fail the test
        // if none is scheduled.
        shadowOf(activity.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!.operation!!.send()
        idle(8.0)
        controller.restart().start().resume()
        idle(5.0)
        closeIntros()
        val boosters = activity.getSharedPreferences("3t_general", 0)
        val hints = boosters.getInt("hint_count", 0)

        clickText("Gift")
        idle(10.0)
        // Both the activity's fragments and the current screen's child fragments are searched for
        // the dialog.
        assertTrue("gift dialog", activity.supportFragmentManager.fragments.plus(screen()!!.childFragmentManager.fragments).any { it is IxreRioDialog })
        assertEquals(hints + 1, boosters.getInt("hint_count", 0))
    }
}
