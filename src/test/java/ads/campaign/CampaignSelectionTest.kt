/*
 * Drives the campaign selector with campaigns parsed from server-style JSON and checks what it
 * picks: by event, up to an impression limit, within an offer trigger's activation period, and how
 * a chosen notification is shown. The storages, limits, tracker, offer manager and selector are
 * wired as fields over one Robolectric application context. Each test first assigns
 * selector.campaigns and then calls provideCampaign with an event id.
 */
package ads.campaign

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import campaign.CampaignListener
import campaign.CampaignPresenter
import com.talvotix.sdk.model.NotificationCampaign
import com.talvotix.sdk.core.storage.CounterStorage
import com.talvotix.sdk.core.storage.GeneralStorage
import com.talvotix.sdk.core.storage.LocalPrefsStorage
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.model.ImpressionSource
import com.talvotix.sdk.utils.JsonUtils
import lto.LtoCounterStore
import lto.LtoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import tile.master.connect.matching.game.R

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CampaignSelectionTest {

    private val context: Application = RuntimeEnvironment.getApplication()
    private val general = GeneralStorage(context)
    private val local = LocalPrefsStorage(context)
    private val ltoCounters = LtoCounterStore(context)
    private val limits = LimitsManager(general)
    /**
     * The tracker and offer manager are handed to the selector and also read by the assertions, so
     * whatever the selector records there is what the tests check.
     */
    private val tracker = ImpressionTracker(general, ltoCounters, CounterStorage(context), limits)
    private val lto = LtoManager(context, tracker, ltoCounters, general, local)
    private val selector = CampaignSelector(context, tracker, lto, general, local, limits)

    // A campaigns context as the server sends it: one interstitial shown on every level win, at most
    // once in all.
    private val campaignsJson = """
        {"campaigns": [{
            "campaign_type": "interstitial",
            "name": "inter_after_win",
            "info": {"splashscreen": {"type": "no"}},
            "events": [{"id": "level_won", "global": {"period": 1}}],
            "impression_limit": {"global": 1}
        }]}
    """.trimIndent()

    private fun loadCampaigns() {
        // The !! makes JSON the parser can't read fail the test at once; the campaigns are parsed
        // for the user id given.
        val campaignsContext = JsonUtils.fromJson(campaignsJson, CampaignsContext::class.java)!!
        selector.campaigns = campaignsContext.parsedCampaigns("user-1")
    }

    @Test
    fun campaignOfAnEventIsChosenForThatEventOnly() {
        loadCampaigns()

        // The campaign is bound to level_won only, so another event finds nothing even though the
        // campaign is loaded.
        assertNull(selector.provideCampaign("level_lost", null))
        val chosen = selector.provideCampaign("level_won", null)

        assertEquals("inter_after_win", chosen?.campaign?.name)
        assertEquals(CampaignType.INTERSTITIAL, chosen?.campaign?.type)
        assertEquals(ImpressionSource.SourceType.EVENT, chosen?.source?.type)
        // The test expects the pick to be left with the tracker as the last interstitial request.
        assertEquals(chosen, tracker.getLastCampaignRequest(CampaignType.INTERSTITIAL))
    }

    @Test
    fun campaignIsNotChosenAgainOnceItsImpressionLimitIsReached() {
        loadCampaigns()
        // The request comes first, so the impression tracked next follows a chosen interstitial;
        // with impression_limit global 1, that single impression uses the whole allowance.
        selector.provideCampaign("level_won", null)

        tracker.trackImpression(CampaignType.INTERSTITIAL)

        assertNull(selector.provideCampaign("level_won", null))
    }

    /**
     * The trigger allows one activation per activation period of 60, so a second level_won inside
     * the same period must not start the offer again, even after the first run was completed.
     */
    @Test
    fun triggerLaunchesItsOfferNoMoreThanItsLimitPerPeriod() {
        val campaignsContext = JsonUtils.fromJson(
            """
            {"campaigns": [{
                "campaign_type": "external_limited_time_offer",
                "name": "weekend_offer",
                "info": {"promoted_link": "https://example.com/weekend"},
                "tag": {"name": "weekend"},
                "spots": [{"name": "main"}],
                "duration": 60,
                "triggers": [{"id": "level_won", "global": {"period": 1},
                    "activation_period": 60, "activation_period_limit": 1}]
            }]}
            """.trimIndent(),
            CampaignsContext::class.java
        )!!
        selector.campaigns = campaignsContext.parsedCampaigns("user-1")

        selector.provideCampaign("level_won", null)
        assertTrue(lto.isCampaignActive("weekend_offer"))
        // Completing the offer ends it, so the later check shows only whether a new activation
        // happened.
        lto.completeLtoCampaign("weekend_offer")
        selector.provideCampaign("level_won", null)

        assertFalse(lto.isCampaignActive("weekend_offer"))
    }

    @Test
    fun notificationChosenForAnEventIsShownUntilClosed() {
        val campaignsContext = JsonUtils.fromJson(
            """
            {"campaigns": [{
                "campaign_type": "notification",
                "name": "welcome_note",
                "info": {"creative": {"type": "notification_alert",
                    "info": {"title": "Welcome back", "body": "New levels are ready", "close_btn": "Later"}}},
                "events": [{"id": "session_started", "global": {"period": 1}}]
            }]}
            """.trimIndent(),
            CampaignsContext::class.java
        )!!
        selector.campaigns = campaignsContext.parsedCampaigns("user-1")
        // The presenter needs a real, set-up activity to show its dialog on.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Records the listener's calls in order, so the final assert checks their order as well as
        // their number.
        val seen = mutableListOf<String>()
        val listener = object : CampaignListener {
            override fun onDialogClose() { seen += "closed" }
            override fun onCampaignImpression(type: CampaignType) { seen += "shown" }
            override fun onCampaignImpressionFail(type: CampaignType, message: String) { seen += "failed" }
            override fun onCampaignClick(type: CampaignType) { seen += "clicked" }
            override fun onCampaignClose(type: CampaignType) { seen += "dismissed" }
        }
        val presenter = CampaignPresenter()

        val chosen = selector.provideCampaign("session_started", null)!!.campaign as NotificationCampaign
        presenter.presentNotificationCampaign(activity, chosen, listener)

        // ShadowDialog returns the last dialog shown, which here is the notification's.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("New levels are ready", dialog.findViewById<TextView>(R.id.message).text.toString())
        // Tapping btnNo must close the dialog and report the impression, then the campaign's
        // close, then the dialog's own close, in that order.
        dialog.findViewById<Button>(R.id.btnNo).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf("shown", "dismissed", "closed"), seen)
    }

    @Test
    fun imageThatFailsToLoadIsReportedWithoutATimeout() {
        // The creative points at a file that doesn't exist, so loading its image has to fail.
        val campaignsContext = JsonUtils.fromJson(
            """
            {"campaigns": [{
                "campaign_type": "notification",
                "name": "image_note",
                "info": {"creative": {"type": "image", "info": {"portrait": "file:///no/such/creative.png"}}},
                "events": [{"id": "session_started", "global": {"period": 1}}]
            }]}
            """.trimIndent(),
            CampaignsContext::class.java
        )!!
        selector.campaigns = campaignsContext.parsedCampaigns("user-1")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val failures = mutableListOf<String>()
        val listener = object : CampaignListener {
            override fun onDialogClose() = Unit
            override fun onCampaignImpression(type: CampaignType) = Unit
            override fun onCampaignImpressionFail(type: CampaignType, message: String) { failures += message }
            override fun onCampaignClick(type: CampaignType) = Unit
            override fun onCampaignClose(type: CampaignType) = Unit
        }

        val chosen = selector.provideCampaign("session_started", null)!!.campaign as NotificationCampaign
        CampaignPresenter().presentNotificationCampaign(activity, chosen, listener)
        // Polls up to 100 times, sleeping 50 ms and draining the main looper each time so that
        // callbacks queued there run; the test therefore waits about 5 s at most before it
        // asserts.
        repeat(100) { if (failures.isEmpty()) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }

        // Exactly one failure: the load error must be reported once, with no second report during
        // the wait.
        assertEquals(1, failures.size)
    }
}
