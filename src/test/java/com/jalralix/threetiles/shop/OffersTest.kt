package com.jalralix.threetiles.shop

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.inapps.playable.simple.SimplePlayableDialog
import com.jalralix.threetiles.inapps.simple.SimpleInAppDialogFragment
import com.jalralix.threetiles.inapps.triple.TripleProductDialogFragment
import com.jalralix.threetiles.subscription.offer.SubscriptionOfferDialog
import com.jalralix.threetiles.subscription.offer2.createOfferBoostersAnimator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * Played from the start: after the first level the home screen holds the limited-time offers'
 * badges, the starter pack's (its campaign takes the first run's trigger) among them. The starter pack's triple
 * offer and the in-app offer end unpaid, the VIP offer shows its price (the store's weekly subscription) and ends
 * unpaid, and the playable promo's action (the page's script calls the game's JSInterface) opens the promoted link.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OffersTest : GameScreenPlayer() {

    private fun shownOffers() = fragments().filterIsInstance<DialogFragment>().filter { it.dialog?.isShowing == true }

    @Test
    fun offerBadgesOpenTheirOffers() {
        playHome()
        closeIntros()
        val opened = offerBadges().map { badge ->
            badge.performClick()
            idleUntil { shownOffers().isNotEmpty() }
            val offer = shownOffers().last()
            val window = offer.dialog!!.window!!.decorView
            when (offer) {
                is TripleProductDialogFragment -> assertEndsUnpaid(activity) { tap(window.findViewById<ViewGroup>(R.id.itemView1).findViewById(R.id.innerBuyBtn)) }
                is SimpleInAppDialogFragment -> assertEndsUnpaid(activity) { window.findViewById<View>(R.id.buyBtn).performClick() }
                is SubscriptionOfferDialog -> {
                    val price = window.findViewById<TextView>(R.id.price)
                    idleUntil { price.text.isNotEmpty() }
                    assertEquals("Free trial, then \$0.99 a week", price.text.toString())
                    assertEndsUnpaid(activity) { window.findViewById<View>(R.id.continueBtn).performClick() }
                }
                is SimplePlayableDialog -> {
                    val page = shadowOf(window.findViewById<WebView>(R.id.webView)).getJavascriptInterface("JSInterface")
                    (page as SimplePlayableDialog).onAction()
                    idle(1.0)
                    assertEquals("https://example.com/", shadowOf(activity).nextStartedActivity.dataString)
                }
            }
            shownOffers().forEach { it.dismissAllowingStateLoss() }
            idle(2.0)
            offer.javaClass
        }
        assertEquals(listOf(TripleProductDialogFragment::class.java, SimpleInAppDialogFragment::class.java,
            SubscriptionOfferDialog::class.java, SimplePlayableDialog::class.java), opened)
    }

    @Test
    fun boostersAnimationEndsWhenItsViewsLeaveTheScreen() {
        val views = List(2) { View(activity) }
        val box = FrameLayout(activity).apply { views.forEach(::addView) }
        activity.addContentView(box, ViewGroup.LayoutParams(100, 100))
        val animator = createOfferBoostersAnimator(views)
        (box.parent as ViewGroup).removeView(box)
        idle(4.0)
        assertFalse(animator.isStarted)
    }
}
