package com.jalralix.threetiles.game

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import com.jalralix.threetiles.ads.rewards.bonus.BonusRewardDialogFragment
import com.jalralix.threetiles.ads.rewards.multiply.MultiplyRewardDialogFragment
import com.jalralix.threetiles.ads.rewards.simple.SimpleRewardDialogFragment
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import tile.master.connect.matching.game.R

/**
 * The last undo spent offers the simple reward dialog; its video (the ad stand-in, already loaded while the
 * network is lost) adds two undos, and the chain then offers the x2 multiply dialog, whose video finds no network:
 * the dialog shows the error with its retry, which once online plays the video and adds the hints. The servers may give
 * a rewarded campaign the bonus screen (the config does not): the QTE's then opens the bonus dialog, whose video adds
 * its boosters.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RewardedVideoTest : GameScreenPlayer() {

    override fun config(): Path = configWith("\"rewarded_video\", \"name\": \"rv_bonus\",",
            "\"rewarded_video\", \"name\": \"rv_bonus\", \"info\": {\"creative\": {\"type\": \"screen\", \"info\": {\"key\": \"bonus\"}}},")

    @Test
    fun theSimpleMultiplyAndBonusDialogsVideosAddTheirRewardsAfterANetworkErrorsRetry() {
        playHome()
        closeIntros()
        startTheNextLevel()
        click(R.id.btnPause)
        click(R.id.btnLeft)
        click(R.id.btnYes) // free boosters: one of each
        val model = game().viewModel
        tap(field().first())
        click(R.id.undoBtn)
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
        idleUntil { model.hintBooster.value!!.state.amount == 4 } // the gift's, the level chest's and two
        assertEquals(4, model.hintBooster.value!!.state.amount)

        val qte = game().requireView().findViewById<View>(R.id.qte)
        idle(30.0)
        idleUntil { qte.visibility == View.VISIBLE } // a minute into the level
        qte.performClick()
        tapIn<BonusRewardDialogFragment>(R.id.okBtn)
        idleUntil { model.hintBooster.value!!.state.amount == 5 }
        assertEquals(listOf(5, 3), listOf(model.hintBooster, model.undoBooster).map { it.value!!.state.amount })
    }
}
