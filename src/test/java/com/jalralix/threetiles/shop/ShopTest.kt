package com.jalralix.threetiles.shop

import android.os.Looper
import app.menu.MenuTab
import app.navigation.Screens
import com.jalralix.threetiles.core.AppTestRunner
import com.jalralix.threetiles.core.MainActivity
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.shop.view.ShopFragment
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** Issue 13: the shop opens from the menu's Shop tab, where the player opens it, on the real App. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShopTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    @Test
    fun shopTabOpensTheShop() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestRunner.playToConsent(activity)
        activity.router.newRootChain(Screens.menu())
        idle()
        val menu = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as MenuFragment

        menu.menu.selectItem(MenuTab.Shop.id, true)
        idle()

        val shop = menu.currentPage
        assertTrue("shop tab: $shop", shop is ShopFragment)
        assertTrue("shop shown", shop!!.isResumed && shop.requireView().isShown)
    }
}
