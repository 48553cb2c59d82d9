package com.jalralix.threetiles.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.navigation.Screens
import com.jalralix.threetiles.core.AppTestRunner
import com.jalralix.threetiles.core.MainActivity
import com.jalralix.threetiles.game.view.GameFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * A link with the manifest's scheme reaches MainActivity, and the link's host names the screen it
 * opens: "core" opens the core game when the player comes back to the menu through it.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeepLinkTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    @Test
    fun coreLinkOpensTheGame() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        AppTestRunner.playToConsent(activity)
        activity.router.newRootChain(Screens.menu())
        idle()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("tile.master.connect.matching.game://core"))
        val handlers = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(link, 0)
        assertEquals(MainActivity::class.java.name, handlers.single().activityInfo.name)

        // The player leaves the game for the link and comes back through it.
        controller.pause().stop()
        idle()
        controller.newIntent(link).restart().resume()
        idle()

        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        assertTrue("screen: $screen", screen is GameFragment)
    }
}
