/*
 * Robolectric tests of the campaign SDK facade. The first parses a one-campaign context from JSON,
 * checks that only its event picks it, then tracks an interstitial impression and reads it back as
 * number 1. The second checks that an impression-fail event's JSON carries the session impression
 * number under its key.
 */
package sdk.facade

import android.app.Application
import com.talvotix.sdk.analytics.events.ImpressionFailEvent
import com.talvotix.sdk.analytics.model.LevelStateInfo
import com.talvotix.sdk.model.CampaignType
import com.talvotix.sdk.model.CampaignsContext
import com.talvotix.sdk.utils.JsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TalvotixSdkCampaignTest {

    @Test
    fun campaignIsChosenForItsEventAndItsImpressionCounted() {
        val sdk = TalvotixSdk.createInstance(RuntimeEnvironment.getApplication(), TalvotixConfig("tiles", "none.json"))
        val context = JsonUtils.fromJson(
            """{"campaigns": [{"campaign_type": "interstitial", "name": "inter_after_win",
                "info": {"splashscreen": {"type": "no"}},
                "events": [{"id": "level_won", "global": {"period": 1}}]}]}""",
            CampaignsContext::class.java
        )!!
        // Assigning the parsed list replaces the controller's campaigns, so the lookups below see
        // only this one campaign.
        sdk.campaignsController.campaigns = context.parsedCampaigns(sdk.clientId)

        assertNull(sdk.campaign("level_lost"))
        assertEquals("inter_after_win", sdk.campaign("level_won")?.name)
        sdk.trackImpression(CampaignType.INTERSTITIAL)
        // The interstitial impression tracked just above is the one the level_won campaign reads
        // back, numbered 1.
        assertEquals(1, sdk.getLastImpression(sdk.campaign("level_won")!!, "level_won").impressionNumber)
    }

    @Test
    fun impressionFailEventSendsTheSessionImpressionNumberUnderItsKey() {
        val sdk = TalvotixSdk.createInstance(RuntimeEnvironment.getApplication(), TalvotixConfig("tiles", "none.json"))
        val impression = sdk.getLastImpression(CampaignType.INTERSTITIAL, "inter_after_win", "level_won", null, null)
        val event = ImpressionFailEvent.create(impression, "timeout", "none", "none", LevelStateInfo.emptyState(), "1.0")

        val json = JsonUtils.toJson(event)
        // The expected text is built from the impression's own value, so the check is of the key's
        // name, and the JSON is the failure message.
        assertTrue(json, json.contains("\"sessionImpressionNumber\":${impression.sessionImpressionNumber}"))
    }
}
