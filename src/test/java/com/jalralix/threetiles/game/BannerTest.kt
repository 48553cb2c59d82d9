package com.jalralix.threetiles.game

import android.widget.FrameLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import tile.master.connect.matching.game.R

/** The game screen shows the banner campaign's banner (the ad stand-in's view) to a player who is no subscriber. */
class BannerTest : GameScreenPlayer() {

    @Test
    fun theGameScreenShowsTheBanner() {
        val container = game().requireView().findViewById<FrameLayout>(R.id.bannerContainer)
        assertTrue("banner shown", container.isShown && container.childCount > 0)
    }
}
