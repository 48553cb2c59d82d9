/*
 * Exercises ConsentController, ConsentApplier and ConsentManager through Robolectric alert
 * dialogs. Each test builds a controller on a fresh activity, launches showFormIfRequired, answers
 * the latest dialog with one of its buttons, and checks what the manager stored and applied. A
 * second ConsentManager built on the same Application sees what the first one saved, which is how
 * the repeat tests model a later start. The last two tests add the GDPR fragment directly to an
 * activity and check its accept button and its policy link.
 */
package com.jalralix.threetiles.consent

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import app.di.AppConfig
import app.gdpr.GdprConsent
import appscope.AppScope
import com.obnenor.core.gdpr.ui.GDPRFragment
import com.obnenor.core.gdpr.ui.WebViewActivity
import consent.ConsentApplier
import consent.ConsentSource
import consent2.ConsentInteraction
import consent2.ConsentManager
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The ad-consent form at first start and from settings, and the GDPR screen, through the app's
 * consent classes on the consent SDK stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentFlowTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Read at construction so restoreLocale can undo the German locale that
     * settingsFormWithdrawsConsent sets.
     */
    private val defaultLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /**
     * Each call builds and sets up a new activity and runs init(activity) before returning; by
     * default the manager is a new one with an empty callback.
     */
    private fun controller(manager: ConsentManager = ConsentManager(app) {}): ConsentController {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The unconfined dispatcher runs the controller's coroutines on the test thread, so their
        // effects can be checked right after a click and a looper idle.
        return ConsentController(manager, AppScope(Dispatchers.Unconfined)).also { it.init(activity) }
    }

    /**
     * Clicks a button of the most recently shown AlertDialog, then idles the main looper so the
     * work the click posts, and the coroutine waiting on the form, finish before the assertions.
     */
    private fun answerForm(button: Int) {
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue("the consent form is shown", dialog.isShowing)
        dialog.getButton(button).performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Blocks for the first emission of the apply-consent stream and returns the status of the
     * entry whose templateId matches the source, or null when no entry matches.
     */
    private fun appliedConsent(manager: ConsentManager, source: ConsentSource): Boolean? =
        manager.getApplyConsentEvent().blockingFirst().firstOrNull { it.templateId == source.templateId }?.status

    @Test
    fun firstStartAcceptAllLetsAdsAndPartnersIn() {
        val manager = ConsentManager(app) {}
        val controller = controller(manager)
        var adjustTold: Boolean? = null
        ConsentApplier(manager, AppConfig()).onApplyConsent(ConsentSource.Adjust) { adjustTold = it }
        // No answer yet, so ads may not be requested.
        assertFalse(controller.canRequestAds.value)

        // Launched unconfined, the coroutine runs until it suspends on the shown form, so
        // isCompleted tells whether the start is waiting for it.
        val form = GlobalScope.launch(Dispatchers.Unconfined) { controller.showFormIfRequired() }
        assertFalse("start waits for the form", form.isCompleted)
        answerForm(DialogInterface.BUTTON_POSITIVE)

        assertTrue(form.isCompleted)
        // The applier's callback receives true once accept-all has been applied.
        assertEquals(true, adjustTold)
        assertTrue(controller.canRequestAds.value)
        assertEquals(ConsentInteraction.AcceptAll, manager.state().userInteractionResult)
    }

    @Test
    fun answeredFormIsNotShownAgainAndItsConsentIsApplied() {
        val first = ConsentManager(app) {}
        val firstController = controller(first)
        GlobalScope.launch(Dispatchers.Unconfined) { firstController.showFormIfRequired() }
        answerForm(DialogInterface.BUTTON_POSITIVE)
        // Kept to check by identity that the second start shows no new dialog.
        val shown = ShadowAlertDialog.getLatestAlertDialog()

        val next = ConsentManager(app) {}
        val controller = controller(next)
        val form = GlobalScope.launch(Dispatchers.Unconfined) { controller.showFormIfRequired() }

        // Completed without any click: the stored answer is reused and applied.
        assertTrue(form.isCompleted)
        assertTrue(shown === ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(true, appliedConsent(next, ConsentSource.Facebook))
        assertTrue(controller.canRequestAds.value)
    }

    @Test
    fun deniedFormIsAskedAgainAfterTheRepeatInterval() {
        val first = ConsentManager(app) {}
        val firstController = controller(first)
        GlobalScope.launch(Dispatchers.Unconfined) { firstController.showFormIfRequired() }
        answerForm(DialogInterface.BUTTON_NEGATIVE)
        // Backdates the denial by 8 days, beyond the 7 passed to setRepeatRequestConfig below.
        first.state().lastUserInteractionTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)

        // With the denial 8 days old, these settings make the form show again, and answering it
        // counts one repeat attempt.
        val next = ConsentManager(app) {}.apply { setRepeatRequestConfig(7, 2) }
        val controller = controller(next)
        GlobalScope.launch(Dispatchers.Unconfined) { controller.showFormIfRequired() }
        answerForm(DialogInterface.BUTTON_POSITIVE)

        assertEquals(true, appliedConsent(next, ConsentSource.Adjust))
        assertEquals(1, next.state().repeatAttemptsCount)
    }

    @Test
    fun settingsFormWithdrawsConsent() {
        Locale.setDefault(Locale.GERMANY)
        val manager = ConsentManager(app) {}
        val controller = controller(manager)
        GlobalScope.launch(Dispatchers.Unconfined) { controller.showFormIfRequired() }
        answerForm(DialogInterface.BUTTON_POSITIVE)
        assertTrue("settings shows the ad-consent entry in the EU", controller.isConsentRequired())

        var error = false
        // The privacy-options form is answered like the first-start one; a negative answer
        // withdraws consent, and the error callback must stay unused.
        controller.showPrivacyOptionsForm { error = true }
        answerForm(DialogInterface.BUTTON_NEGATIVE)

        assertFalse(error)
        assertEquals(false, appliedConsent(manager, ConsentSource.Adjust))
        assertEquals(ConsentInteraction.DenyAll, manager.state().userInteractionResult)
    }

    @Test
    fun settingsFormBeforeTheStatusIsKnownReportsAnError() {
        // No form has been answered, so the consent status is not known yet and the error callback
        // fires without any dialog being answered.
        val controller = controller()
        var error = false
        controller.showPrivacyOptionsForm { error = true }
        assertTrue(error)
    }

    @Test
    fun gdprScreenAcceptGrantsConsent() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // This URL is the one the policy page is expected to load in the next test.
        val fragment = GDPRFragment.Builder().setMoreUrl("https://example.com/privacy").build()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val gdpr = GdprConsent(activity)
        // Consent is not granted before the accept button is clicked.
        assertFalse(gdpr.isGranted())

        fragment.requireView().findViewById<Button>(com.obnenor.advertizer.R.id.btnAccept).performClick()

        assertTrue(gdpr.isGranted())
    }

    @Test
    fun gdprScreenMoreOpensThePolicyPage() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = GDPRFragment.Builder().setMoreUrl("https://example.com/privacy").build()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.requireView().findViewById<Button>(com.obnenor.advertizer.R.id.btnMoreOrDeny).performClick()

        // Robolectric records started activities instead of launching them; the recorded intent is
        // then launched by hand to read the URL its WebView loaded.
        val intent = Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("https://example.com/privacy", Shadows.shadowOf(page.findViewById<WebView>(com.obnenor.advertizer.R.id.webView)).lastLoadedUrl)
    }
}
