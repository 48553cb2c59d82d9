/*
 * Robolectric tests that request fullscreen ads through Advertizer and check the order of the
 * callbacks each request gets. setUp initialises analytics, grants consent, builds an Advertizer
 * with an interstitial and a rewarded ad unit, attaches a started activity and enables ads.
 * request records each callback's name in events. It shows the ad as soon as it is ready, then
 * runs the main looper on so queued ad callbacks fire before the assertions.
 */
package com.obnenor.advertizer

import analytics.AnalyticsConfig
import analytics.AnalyticsManager
import android.app.Activity
import android.app.Application
import android.os.Looper
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import app.gdpr.GdprConsent
import com.obnenor.advertizer.ads.FullscreenAd
import com.obnenor.advertizer.common.AdsCancel
import com.obnenor.advertizer.common.AdsError
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvertizerTest {
    private lateinit var advertizer: Advertizer
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AnalyticsManager.init(app, null, null, AnalyticsConfig())
        GdprConsent(app).grant()
        advertizer = Advertizer(app) {
            it.interstitialAdUnitId = "inter"
            it.rewardedAdUnitId = "reward"
        }
        advertizer.attachActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        advertizer.setEnabled(true)
        // Runs the tasks the calls above left queued on the paused main looper, so each test
        // starts with nothing pending.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun request(type: FullscreenAd.Type) {
        advertizer.requestFullScreenAd(type, object : FullscreenAd.RequestCallback() {
            override fun onReady(isPreloaded: Boolean, showAction: Runnable?) {
                events += "ready"
                // showAction may be null. Running it inside onReady starts the show straight away,
                // so the show callbacks follow "ready" in events.
                showAction?.run()
            }
            override fun onStartShow() { events += "start" }
            override fun onCompleteShown() { events += "complete" }
            override fun onClosed(completed: Boolean) { events += "closed:$completed" }
            override fun onError(error: AdsError) { events += "error:${error.message}" }
            override fun onCanceled(cause: AdsCancel) { events += "canceled:$cause" }
        })
        // Advances the paused clock by a second, so tasks delayed by less than that also run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the video comes up a frame after its show
    }

    @Test
    fun rewardedVideoIsWatchedToItsReward() {
        request(FullscreenAd.Type.REWARDED)
        assertEquals(listOf("ready", "start", "complete", "closed:true"), events)
    }

    @Test
    fun interstitialIsShownOnceReady() {
        request(FullscreenAd.Type.INTERSTITIAL)
        assertEquals(listOf("ready", "start", "complete", "closed:true"), events)
    }

    @Test
    fun disabledAdsCancelTheRequest() {
        advertizer.setEnabled(false)
        // Settles the disabling on the looper before requesting, so the request sees ads switched
        // off and gets only the cancel.
        shadowOf(Looper.getMainLooper()).idle()
        request(FullscreenAd.Type.REWARDED)
        assertEquals(listOf("canceled:ADS_DISABLED"), events)
    }
}
