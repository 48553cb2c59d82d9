package com.jalralix.threetiles.debug

import android.os.Looper
import android.view.KeyEvent
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.core.AppTestRunner
import com.jalralix.threetiles.core.DevBuild
import com.jalralix.threetiles.core.MainActivity
import com.jalralix.threetiles.database.entity.GameMode
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/** A dev build (the app.dev setting) opens the debug menu on the menu key, and its tweaks reach the game. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@DevBuild
class DebugTweaksTest {

    @Test
    fun menuKeyOpensTheDebugMenuWhoseBoosterAmountsTheGameUses() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestRunner.playToConsent(activity)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        assertTrue("screen: $screen", screen is DebugTweaksFragment)
        screen as DebugTweaksFragment
        screen.binding.hintCoreAmount.setText("7")
        assertEquals(7, screen.boostersManager.boosterAmount(BoosterType.HINT, GameMode.Core))
    }
}
