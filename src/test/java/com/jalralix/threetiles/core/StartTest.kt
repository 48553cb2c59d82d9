/*
 * Boots MainActivity under AppTestRunner and checks that the company promo is the first fragment
 * in the container. It prints the view tree, saves a PNG of the decor view, and then plays on
 * through the consent form and the GDPR screen to the game screen. A second test checks that
 * ActivityTracker's started state follows start and stop callbacks for a plain Activity.
 */
package com.jalralix.threetiles.core

import activity.ActivityTracker
import activity.waitForAnyStarted
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.jalralix.threetiles.companypromo.CompanyPromoFragment
import com.jalralix.threetiles.game.view.GameFragment
import com.obnenor.core.gdpr.ui.GDPRFragment
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import tile.master.connect.matching.game.R

/**
 * Boots the real App (from the manifest) and MainActivity, as ./start does, and checks the first screen: the
 * navigation's root is the company promo (intro video). Prints the view tree and saves target/start-screen.png.
 * Then plays on as a new player: the intro ends on the GDPR screen under the ad-consent form, and accepting both
 * opens the first-run level.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {

    @Test
    fun bootsAppAndShowsTheFirstScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Two seconds of main-looper time let the start chain post its first fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        assertTrue("first screen: $screen", screen is CompanyPromoFragment)

        val root = activity.window.decorView
        println(tree(root, ""))
        // coerceAtLeast(1) keeps createBitmap from throwing when the decor view has not been laid
        // out to a size yet.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target directory has to exist under the working directory, or opening the stream
        // throws.
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        fun shown() = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        AppTestRunner.playToConsent(activity)
        assertTrue("after the intro: ${shown()}", shown() is GDPRFragment)
        AppTestRunner.acceptConsentAndGdpr(activity)
        // play returns as soon as the game fragment shows, or after 10 s; the assertion then
        // reports what is shown.
        AppTestRunner.play(10) { shown() is GameFragment }
        assertTrue("after the GDPR screen: ${shown()}", shown() is GameFragment)
    }

    @Test
    fun trackerFollowsAnActivityOtherThanTheMainOne() {
        val tracker = ActivityTracker()
        val other = Robolectric.buildActivity(Activity::class.java).get()
        tracker.onActivityCreated(other, null)
        // Created but not started: waitForAnyStarted does not return within 200 ms, so
        // withTimeoutOrNull gives null.
        assertNull(runBlocking { withTimeoutOrNull(200) { tracker.waitForAnyStarted() } })
        tracker.onActivityStarted(other)
        tracker.onActivityStopped(other)
        // After a start and then a stop, hasStarted is false again.
        assertFalse(tracker.hasStarted)
    }

    /**
     * Builds one line per view, indented two more spaces per level, with the resource entry name
     * after # when the id resolves; runCatching drops ids that have no entry name.
     */
    private fun tree(view: View, indent: String): String = buildString {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        append(indent).append(view.javaClass.simpleName)
        if (id != null) append(" #").append(id)
        if (view.visibility != View.VISIBLE) append(" (hidden)")
        append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) append(tree(view.getChildAt(i), "$indent  "))
    }
}
