package com.jalralix.threetiles.core

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.billing.google.STAND_IN_PROPERTY
import app.di.AppConfig
import com.obnenor.core.gdpr.ui.GDPRFragment
import java.lang.reflect.Method
import java.time.Duration
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import tile.master.connect.matching.game.R

/**
 * Robolectric's runner with the manifest's content providers started before Application.onCreate, as Android
 * starts them (Robolectric leaves this off by default): the App's start chain needs the default FirebaseApp that
 * FirebaseInitProvider makes.
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        if (method.declaringClass.isAnnotationPresent(DevBuild::class.java)) System.setProperty(AppConfig.DEV_PROPERTY, "true")
        // The store's stand-in answers billing (no store on this host), unless the run sets the property itself.
        if (System.getProperty(STAND_IN_PROPERTY) == null) System.setProperty(STAND_IN_PROPERTY, "true")
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    companion object {
        /** Lets [seconds] pass at most, until [done]: the App's clock and real time, for the video player's own thread. */
        fun play(seconds: Int, done: () -> Boolean) {
            // Frames follow one another in host time, as on a device; otherwise an endless animation (the game
            // screen's theme rain) keeps each idle of the main looper running.
            ShadowChoreographer.setPaused(true)
            repeat(seconds * 20) {
                if (done()) return
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
        }

        /**
         * Plays a first start on to where it waits for the player: the intro video ends on the GDPR screen under the
         * ad-consent form. A test that opens another screen itself does so after this, so the start's own navigation
         * doesn't replace that screen.
         */
        fun playToConsent(activity: FragmentActivity) = play(30) {
            activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is GDPRFragment &&
                ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true
        }

        /** Answers the ad-consent form that [playToConsent] waits for ("Accept all") and then the GDPR screen under it. */
        fun acceptConsentAndGdpr(activity: FragmentActivity) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            play(2) { false }
            activity.findViewById<View>(com.obnenor.advertizer.R.id.btnAccept).performClick()
        }
    }
}

/** A test class whose App starts as a dev build (the app.dev setting, which the App reads as it starts). */
annotation class DevBuild
