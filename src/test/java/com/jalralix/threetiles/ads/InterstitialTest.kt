package com.jalralix.threetiles.ads

import com.jalralix.threetiles.ads.inter.no_ads.NoAdsPromoDialogFragment
import com.jalralix.threetiles.game.GameScreenPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * The third won level ends in an interstitial (the ad stand-in; the config's inter_after_win
 * takes every third levelCompleted), and its close brings the no-ads offer, whose purchase ends unpaid.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class InterstitialTest : GameScreenPlayer() {

    @Test
    fun theThirdWinShowsAnInterstitialAndTheNoAdsOffer() {
        animatorsOff()
        startTheSecondLevel()
        startTheThirdLevel()
        click(R.id.okBtn) // the order tutorial
        winLevel()
        assertEndsUnpaid(activity) { tapIn<NoAdsPromoDialogFragment>(R.id.btnYes) }
        assertEquals(1, activity.getSharedPreferences("3t_general", 0).getInt("watchedInters", 0))
    }
}
