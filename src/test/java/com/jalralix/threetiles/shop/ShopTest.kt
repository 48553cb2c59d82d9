package com.jalralix.threetiles.shop

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.menu.MenuTab
import app.navigation.Screens
import com.jalralix.threetiles.core.AppOnServerTest
import com.jalralix.threetiles.core.AppTestRunner
import com.jalralix.threetiles.core.MainActivity
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.sharing.SharingResultReceiver
import com.jalralix.threetiles.shop.view.AmountBonusItem
import com.jalralix.threetiles.shop.view.ShopAdapter
import com.jalralix.threetiles.shop.view.ShopFragment
import com.jalralix.threetiles.shop.view.TopCarouselList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import tile.master.connect.matching.game.R

/**
 * The menu's Shop tab lists the shop campaign's products against the servers' stand-in; the free
 * rewarded slot plays the ad stand-in and adds its hint, the products show their prices, and a product's purchase
 * ends unpaid (the billing library's stand-in); Settings shares the app.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShopTest : AppOnServerTest() {

    @Test
    fun shopTabListsTheProductsAndTheFreeSlotRewards() {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestRunner.playToConsent(activity)
        AppTestRunner.acceptConsentAndGdpr(activity)
        idle(5)
        activity.router.newRootChain(Screens.menu())
        idle(3)
        val menu = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as MenuFragment
        menu.menu.selectItem(MenuTab.Shop.id, true)
        val shop = menu.currentPage as ShopFragment
        val list = shop.requireView().findViewById<RecyclerView>(R.id.shopList)
        fun products() = (list.adapter as ShopAdapter?)?.currentList.orEmpty().flatMap { if (it is TopCarouselList) it.topCarouselListItems else listOf(it) }
        AppTestRunner.play(60) { products().firstOrNull()?.priceText != null }

        val items = (list.adapter as ShopAdapter).currentList
        assertEquals(listOf("tiles.pack.small", "tiles.pack.large", "tiles.pack.infinity", "tiles.noads", "shop.free"), products().map { it.product.id })
        // The prices from the store's product details (its stand-in lists each product at one price).
        assertEquals(listOf("\$0.99", "\$0.99", "\$0.99", "\$0.99"), products().take(4).map { it.priceText })

        val hints = activity.getSharedPreferences("3t_general", Context.MODE_PRIVATE)
        val before = hints.getInt("hint_count", 0)
        fun tap(position: Int) {
            list.scrollToPosition(position)
            idle(1)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        }
        tap(items.indexOfFirst { it.product.id == "shop.free" })
        AppTestRunner.play(30) { hints.getInt("hint_count", 0) > before }
        assertEquals(before + 1, hints.getInt("hint_count", 0))

        assertEndsUnpaid(activity) { tap(items.indexOfFirst { it is AmountBonusItem }) }

        // Settings' share opens the chooser with the game's link; the app the player picks goes to
        // SharingResultReceiver.
        menu.menu.selectItem(MenuTab.Settings.id, true)
        idle(3)
        menu.currentPage!!.requireView().findViewById<View>(R.id.labelSharing).performClick()
        idle(1)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("tile.master.connect.matching.game"))
        // The chooser's result, as its callback intent brings it.
        activity.sendBroadcast(Intent(activity, SharingResultReceiver::class.java)
            .putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName("org.telegram.messenger", "Share")))
        idle(1)
    }
}
