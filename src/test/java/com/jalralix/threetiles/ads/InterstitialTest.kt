package com.jalralix.threetiles.ads

import android.animation.ValueAnimator
import android.view.View
import androidx.fragment.app.Fragment
import com.jalralix.threetiles.ads.inter.no_ads.NoAdsPromoDialogFragment
import com.jalralix.threetiles.chest.bonus.view.GarlaLinBoxDialog
import com.jalralix.threetiles.dialogs.error.SimpleErrorDialog
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.game.view.GameFragment
import com.jalralix.threetiles.menu.view.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * Jobs 65 and 60: the third won level ends in an interstitial (the ad stand-in; the config's inter_after_win
 * takes every third levelCompleted), and its close brings the no-ads offer, whose purchase ends unpaid.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InterstitialTest : GameScreenPlayer() {

    private fun winLevel() {
        idleUntil { screen() is GameFragment && field().isNotEmpty() }
        repeat(20) { if (field().isNotEmpty()) tapTriple() }
    }

    /** Waits for the dialog [T] and taps its button [id]. */
    private inline fun <reified T : Fragment> tapIn(id: Int) {
        idleUntil { fragments().any { it is T } }
        val shown = fragments().filterIsInstance<T>().firstOrNull()
        assertNotNull("${T::class.simpleName}; shown: ${fragments().map { it.javaClass.simpleName }}", shown)
        shown!!.requireView().findViewById<View>(id).performClick()
        idle(1.0)
    }

    @Test
    fun theThirdWinShowsAnInterstitialAndTheNoAdsOffer() {
        // Animator duration scale off, as the device's developer setting and the play runs have it.
        ValueAnimator::class.java.getMethod("setDurationScale", Float::class.javaPrimitiveType).invoke(null, 0f)
        playHome()
        closeIntros()
        click(R.id.playBtn)
        idle(10.0)
        click(R.id.okBtn) // the streak tutor
        idle(6.0)
        winLevel()
        tapIn<GarlaLinBoxDialog>(R.id.secondaryBtn) // the level chest, full after two wins
        idleUntil { screen() is MenuFragment }
        idle(8.0)
        click(R.id.playBtn)
        idle(10.0)
        winLevel()
        tapIn<NoAdsPromoDialogFragment>(R.id.btnYes)
        assertEquals(1, activity.getSharedPreferences("3t_general", 0).getInt("watchedInters", 0))
        idleUntil { fragments().any { it is SimpleErrorDialog } }
        assertTrue("unpaid: error dialog", fragments().any { it is SimpleErrorDialog })
    }
}
