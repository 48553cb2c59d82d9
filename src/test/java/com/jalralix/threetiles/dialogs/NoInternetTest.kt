/*
 * Cuts the network by calling onLost on the ConnectivityManager callbacks that Robolectric holds.
 * It then checks that starting the race from its intro shows the no-internet dialog. After
 * restoring the network with onAvailable, it taps the offer badge in the third left slot on home
 * and waits for the full-screen loader to show.
 */
package com.jalralix.threetiles.dialogs

import android.net.ConnectivityManager
import android.view.ViewGroup
import com.jalralix.threetiles.dialogs.error.SimpleErrorDialog
import com.jalralix.threetiles.dialogs.loader.FullscreenLoaderDialog
import com.jalralix.threetiles.game.GameScreenPlayer
import com.jalralix.threetiles.menu.view.MenuFragment
import java.nio.file.Path
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * With the network lost, starting the race from its intro shows the no-internet dialog; back online, an
 * in-app offer with a playable page (this config's offer badge) shows the full-screen loader while its page loads.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NoInternetTest : GameScreenPlayer() {

    /**
     * Passes configWith two entries: a screen with key single_promo and a playable page at a URL.
     */
    override fun config(): Path = configWith("{\"type\": \"screen\", \"info\": {\"key\": \"single_promo\"}}",
            "{\"type\": \"playable\", \"info\": {\"url\": \"https://example.com/playable\"}}")

    @Test
    fun theRaceIntroOfflineShowsTheNoInternetDialog() {
        playHome()
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork
        // Every registered callback hears that the active network was lost, just as the app's own
        // listeners would.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        idle(1.0)
        click(R.id.okBtn)
        idle(2.0)
        // Only an error dialog that is actually showing counts.
        assertTrue(fragments().any { it is SimpleErrorDialog && it.dialog?.isShowing == true })

        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        click(R.id.btnCenterGreen)
        closeIntros()
        (screen() as MenuFragment).currentPage!!.requireView().findViewById<ViewGroup>(R.id.slotLeft3).getChildAt(0).performClick()
        idleUntil { fragments().any { it is FullscreenLoaderDialog && it.dialog?.isShowing == true } }
        assertTrue("loader", fragments().any { it is FullscreenLoaderDialog && it.dialog?.isShowing == true })
    }
}
