package com.jalralix.threetiles.dialogs

import android.net.ConnectivityManager
import com.jalralix.threetiles.dialogs.error.SimpleErrorDialog
import com.jalralix.threetiles.game.GameScreenPlayer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import tile.master.connect.matching.game.R

/** Job 78: with the network lost, starting the race from its intro shows the no-internet dialog. */
class NoInternetTest : GameScreenPlayer() {

    @Test
    fun theRaceIntroOfflineShowsTheNoInternetDialog() {
        playHome()
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        val network = connectivity.activeNetwork
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        idle(1.0)
        click(R.id.okBtn)
        idle(2.0)
        assertTrue(fragments().any { it is SimpleErrorDialog && it.dialog?.isShowing == true })
    }
}
