/*
 * Starts MainActivity as a dev build under AppTestRunner, gets past consent, and opens the debug
 * menu with the menu key. It then checks that the menu's tweaks reach the game. A number typed
 * into the menu's hint field becomes the amount that boostersManager reports. The risk wheel
 * opened from the menu, with a config loaded by the test, hides its tutorial only once after a
 * late tap and keeps its spin button fully opaque after a spin. Time is moved on by idling the
 * main looper or by AppTestRunner.play.
 */
package com.jalralix.threetiles.debug

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.core.AppTestRunner
import com.jalralix.threetiles.core.DevBuild
import com.jalralix.threetiles.core.MainActivity
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.wheel.robbery.RobberyWheelDialog
import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.utils.JsonUtils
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
        // Only ACTION_DOWN is sent. Idling for a second lets the debug screen take the fragment
        // container.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        assertTrue("screen: $screen", screen is DebugTweaksFragment)
        screen as DebugTweaksFragment
        // Setting the text is enough: no confirm step comes between the field and the amount the
        // manager reports.
        screen.binding.hintCoreAmount.setText("7")
        assertEquals(7, screen.boostersManager.boosterAmount(BoosterType.HINT, GameMode.Core))
    }

    @Test
    fun riskWheelTutorialHidesOnceOnALateTapAndAPrizeWithoutAWheelItemLeavesTheSpinOn() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppTestRunner.playToConsent(activity)
        // The risk wheel's config: only a prize the wheel shows no item for can be drawn.
        val bonus = """{"quantity": 1, "initialWeight": 0, "additionalWeight": 0, "type": """
        // The shared bonus prefix is completed twice, into a hint entry and an undo entry, both
        // with weight 0. That leaves coins, with initialWeight 1, as the only entry that can be
        // drawn.
        activity.analytics.gandalfHolder.gandalf.onContextLoaded(JsonUtils.fromJson(
            """{"app_features": {"wheelInfo": {"options": [], "default": {"robberyDrop": {"chest": {"multiplier": 1,
                "stopIncrease": 3, "nextSpinCoeff": 1, "nextSpinCount": 1, "bonuses": [$bonus "hint"}, $bonus "undo"},
                {"type": "coins", "quantity": 5, "initialWeight": 1, "additionalWeight": 0}]}}}}}}""",
            CampaignsContext::class.java,
        )!!)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        // This passes a condition that never holds, to give the debug menu time after the key
        // press.
        AppTestRunner.play(1) { false }
        activity.findViewById<View>(R.id.showRobbery).performClick()
        val debug = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as DebugTweaksFragment
        fun wheel() = debug.childFragmentManager.fragments.filterIsInstance<RobberyWheelDialog>().firstOrNull()
        // Waits until the wheel's dim is shown and the tutorial animator has stopped running. The
        // wheel()!! inside the condition is reached only after the first check has found a wheel.
        AppTestRunner.play(10) { wheel()?.view?.findViewById<View>(R.id.dimView)?.isShown == true && wheel()!!.tutorialAnimation.animator?.isRunning == false }
        val wheel = wheel()!!

        // A tap on the dim two seconds after the tutorial showed hides it, and nothing hides it again.
        AppTestRunner.play(2) { false }
        wheel.requireView().findViewById<View>(R.id.dimView).performClick()
        // The animator is kept after the tap. If the same object is still there three seconds
        // later, no second hide animation was started.
        val hide = wheel.tutorialAnimation.animator
        AppTestRunner.play(3) { false }
        val hiddenOnce = hide === wheel.tutorialAnimation.animator

        val spin = wheel.requireView().findViewById<View>(R.id.spinBtn)
        assertEquals(1f, spin.alpha)
        spin.performClick()
        AppTestRunner.play(1) { false }
        // Both checks are put in one list so that a failure shows the two values together.
        assertEquals("tutorial hidden once; spin button's alpha after a spin that drew no wheel item", listOf(true, 1f), listOf(hiddenOnce, spin.alpha))
    }
}
