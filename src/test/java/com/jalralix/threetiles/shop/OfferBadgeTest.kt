package com.jalralix.threetiles.shop

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.jalralix.threetiles.badge.view.badge.LtoBadgeView
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.inapps.simple.SimpleInAppDialogFragment
import com.jalralix.threetiles.menu.view.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * Job 61 as a player reaches it: from home, a tap at the single offer's badge (the lto_offer campaign) opens its
 * dialog, and no other badge lies over it and takes the tap.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OfferBadgeTest : GameScreenPlayer() {

    @Test
    fun aTapAtTheSingleOfferBadgeOpensItsDialog() {
        playHome()
        closeIntros()
        val home = (screen() as MenuFragment).currentPage!!.requireView()
        val badge = listOf(R.id.slotLeft1, R.id.slotLeft2, R.id.slotLeft3, R.id.slotLeft4, R.id.slotRight1, R.id.slotRight2, R.id.slotRight3, R.id.slotRight4)
            .mapNotNull { home.findViewById<ViewGroup>(it).getChildAt(0) as? LtoBadgeView }
            .first { it.offer?.campaignName == "lto_offer" }

        tap(badge)
        idleUntil { fragments().any { it is DialogFragment && it.dialog?.isShowing == true } }

        assertEquals(listOf(SimpleInAppDialogFragment::class.java),
            fragments().filter { it is DialogFragment && it.dialog?.isShowing == true }.map { it.javaClass })
    }
}
