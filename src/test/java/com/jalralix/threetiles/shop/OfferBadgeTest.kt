package com.jalralix.threetiles.shop

import androidx.fragment.app.DialogFragment
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.inapps.simple.SimpleInAppDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The single offer as a player reaches it: from home, a tap at the single offer's badge (the lto_offer campaign) opens its
 * dialog, and no other badge lies over it and takes the tap.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OfferBadgeTest : GameScreenPlayer() {

    @Test
    fun aTapAtTheSingleOfferBadgeOpensItsDialog() {
        playHome()
        closeIntros()
        val badge = offerBadges().first { it.offer?.campaignName == "lto_offer" }

        tap(badge)
        idleUntil { fragments().any { it is DialogFragment && it.dialog?.isShowing == true } }

        assertEquals(listOf(SimpleInAppDialogFragment::class.java),
            fragments().filter { it is DialogFragment && it.dialog?.isShowing == true }.map { it.javaClass })
    }
}
