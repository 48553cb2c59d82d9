package com.jalralix.threetiles.game

import android.net.ConnectivityManager
import android.widget.TextView
import com.jalralix.threetiles.ads.rewards.multiply.MultiplyRewardDialogFragment
import com.jalralix.threetiles.ads.rewards.simple.SimpleRewardDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tile.master.connect.matching.game.R

/**
 * Job 56: the last undo spent offers the simple reward dialog; its video (the ad stand-in, already loaded while the
 * network is lost) adds two undos, and the chain then offers the x2 multiply dialog, whose video finds no network:
 * the dialog shows the error with its retry, which once online plays the video and adds the hints.
 */
class RewardedVideoTest : GameScreenPlayer() {

    @Test
    fun theSimpleRewardsVideoAddsUndosAndTheMultiplysRetryAfterANetworkErrorAddsHints() {
        playHome()
        closeIntros()
        click(R.id.playBtn)
        idle(10.0)
        click(R.id.okBtn) // the streak tutor
        click(R.id.btnPause)
        click(R.id.btnLeft)
        click(R.id.btnYes) // free boosters: one of each
        val model = game().viewModel
        tap(field().first())
        click(R.id.undo_btn)
        val manager = activity.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        tapIn<SimpleRewardDialogFragment>(R.id.btnStart)
        idleUntil { model.undoBooster.value!!.state.amount == 2 }
        assertEquals(2, model.undoBooster.value!!.state.amount)

        idleUntil { fragments().any { it is MultiplyRewardDialogFragment } }
        val multiply = fragments().filterIsInstance<MultiplyRewardDialogFragment>().first()
        assertEquals("x2", multiply.requireView().findViewById<TextView>(R.id.multiplyBadge).text.toString())
        tapIn<MultiplyRewardDialogFragment>(R.id.btnStart)
        idleUntil { shown(R.id.btnRetry) }
        assertTrue("no internet", shown(activity.getString(R.string.tiles_preloader_no_internet)))
        connectivity.setActiveNetworkInfo(network)
        click(R.id.btnRetry)
        idleUntil { model.hintBooster.value!!.state.amount == 3 }
        assertEquals(3, model.hintBooster.value!!.state.amount)
    }
}
