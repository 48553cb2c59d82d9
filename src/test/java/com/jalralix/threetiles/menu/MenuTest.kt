package com.jalralix.threetiles.menu

import android.os.Looper
import app.menu.MenuTab
import app.navigation.Screens
import com.jalralix.threetiles.collections.list.CollectionsFragment
import com.jalralix.threetiles.core.AppTestRunner
import com.jalralix.threetiles.core.MainActivity
import com.jalralix.threetiles.main.view.MainFragment
import com.jalralix.threetiles.memories.list.view.MemoriesFragment
import com.jalralix.threetiles.menu.view.MenuFragment
import com.jalralix.threetiles.settings.SettingsFragment
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** Issue 9: the real App and MainActivity open the menu through the game's router and switch its tabs. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MenuTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    @Test
    fun menuOpensOnMainTabAndSwitchesTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestRunner.playToConsent(activity)
        activity.router.newRootChain(Screens.menu())
        idle()

        val menu = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        assertTrue("screen: $menu", menu is MenuFragment)
        menu as MenuFragment
        assertTrue("first tab: ${menu.currentPage}", menu.currentPage is MainFragment)

        // A tab is chosen through the bottom menu, as a tap on its item does.
        for ((tab, page) in listOf(
            MenuTab.Collections to CollectionsFragment::class.java,
            MenuTab.Memories to MemoriesFragment::class.java,
            MenuTab.Settings to SettingsFragment::class.java,
            MenuTab.Main to MainFragment::class.java,
        )) {
            menu.menu.selectItem(tab.id, true)
            idle()
            assertTrue("$tab tab: ${menu.currentPage}", page.isInstance(menu.currentPage))
            assertTrue("$tab page shown", menu.currentPage!!.isResumed)
        }
    }
}
