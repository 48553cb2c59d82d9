package com.jalralix.threetiles.menu

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.gdpr.GdprConsent
import app.prefs.GamePrefs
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import tile.master.connect.matching.game.R

/** The real App and MainActivity open the menu through the game's router and switch its tabs. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MenuTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    /** The music switch turns music off and keeps it; rate, contact and documents open their pages. */
    private fun settingsRowsWork(activity: MainActivity, settings: View) {
        settings.findViewById<View>(R.id.switchMusic).performClick()
        idle()
        assertEquals(false, GamePrefs(activity.application, GdprConsent(activity)).isMusicEnabled.get())
        val started = { shadowOf(activity).nextStartedActivity }
        settings.findViewById<View>(R.id.labelRate).performClick()
        assertEquals("market", started().data?.scheme)
        settings.findViewById<View>(R.id.labelContactUs).performClick()
        assertEquals(Intent.ACTION_CHOOSER, started().action)
        settings.findViewById<View>(R.id.labelDocuments).performClick()
        assertTrue(started().data.toString().startsWith("https://"))
    }

    @Test
    fun menuOpensOnMainTabAndSwitchesTabs() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestRunner.playToConsent(activity)
        // The consent form and the GDPR screen are answered first: unanswered, the GDPR screen comes back over the menu.
        AppTestRunner.acceptConsentAndGdpr(activity)
        AppTestRunner.play(2) { false }
        // The menu's pages settle on the frames that follow, which playToConsent holds back.
        ShadowChoreographer.setPaused(false)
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
            if (tab == MenuTab.Settings) settingsRowsWork(activity, menu.currentPage!!.requireView())
        }

        // The meta editor lists the theme's layers; one that the stars can't pay for asks to earn stars.
        menu.currentPage!!.requireView().findViewById<View>(R.id.metaBtn).performClick()
        idle()
        val editor = ShadowDialog.getLatestDialog()
        assertEquals("0/2", editor.findViewById<TextView>(R.id.progressLabel).text.toString())
        editor.findViewById<RecyclerView>(R.id.list).getChildAt(1).performClick()
        idle()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvDialogTitle).isShown)
    }
}
