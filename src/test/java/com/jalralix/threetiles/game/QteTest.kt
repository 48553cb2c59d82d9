package com.jalralix.threetiles.game

import android.view.View
import com.jalralix.threetiles.ads.rewards.loading.RvLoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import tile.master.connect.matching.game.R

/** Job 24: a minute into a level the QTE slides in, and a tap on it asks for its campaign's rewarded video. */
class QteTest : GameScreenPlayer() {

    @Test
    fun aMinuteIntoALevelTheQteShowsAndOpensItsRewardedVideo() {
        playHome()
        closeIntros()
        startTheSecondLevel()
        val qte = game().requireView().findViewById<View>(R.id.qte)
        idle(30.0)
        idleUntil { qte.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, qte.visibility)

        qte.performClick()
        idleUntil { fragments().any { it is RvLoadingDialog } }
        assertTrue("rewarded video's loading dialog", fragments().any { it is RvLoadingDialog })
    }
}
