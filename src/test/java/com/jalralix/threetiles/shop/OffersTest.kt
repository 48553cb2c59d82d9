package com.jalralix.threetiles.shop

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.navigation.Screens
import com.jalralix.threetiles.badge.view.badge.LtoBadgeView
import com.jalralix.threetiles.core.AppOnServerTest
import com.jalralix.threetiles.core.AppTestRunner
import com.jalralix.threetiles.core.MainActivity
import com.jalralix.threetiles.dialogs.error.SimpleErrorDialog
import com.jalralix.threetiles.inapps.playable.simple.SimplePlayableDialog
import com.jalralix.threetiles.inapps.simple.SimpleInAppDialogFragment
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.subscription.offer.SubscriptionOfferDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import tile.master.connect.matching.game.R

/**
 * Jobs 59, 61, 63 and 64: the home screen's limited-time offer badges, which the main screen's campaign
 * event gives, open the in-app offer (its purchase ends unpaid with the error dialog), the VIP
 * subscription offer and the playable promo.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OffersTest : AppOnServerTest() {

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun offerBadgesOpenTheirOffers() {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestRunner.playToConsent(activity)
        activity.router.newRootChain(Screens.menu())
        idle(10)
        val home = (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as MenuFragment).currentPage!!
        val badges = listOf(R.id.slotLeft1, R.id.slotLeft2, R.id.slotLeft3, R.id.slotLeft4, R.id.slotRight1, R.id.slotRight2, R.id.slotRight3, R.id.slotRight4)
            .mapNotNull { home.requireView().findViewById<ViewGroup>(it).getChildAt(0) as? LtoBadgeView }

        val opened = badges.map { badge ->
            badge.performClick()
            idle(5)
            val offer = all(activity.supportFragmentManager).filterIsInstance<DialogFragment>().last()
            if (offer is SimpleInAppDialogFragment) {
                offer.dialog!!.findViewById<View>(R.id.buyBtn).performClick()
                AppTestRunner.play(30) { all(activity.supportFragmentManager).any { it is SimpleErrorDialog } }
                assertTrue("unpaid: error dialog", all(activity.supportFragmentManager).any { it is SimpleErrorDialog })
            }
            all(activity.supportFragmentManager).filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
            idle(2)
            offer.javaClass
        }
        assertEquals(listOf(SimpleInAppDialogFragment::class.java, SubscriptionOfferDialog::class.java, SimplePlayableDialog::class.java), opened)
    }
}
