package analytics

import android.app.Application
import android.os.Looper
import com.adjust.sdk.Adjust
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/**
 * The ad wrapper reports each impression through AnalyticsManager.AnalyticsApi; Adjust (served SDK,
 * offline until consent) queues it as an ad revenue package. AnalyticsManager and Adjust start only
 * once a process, so this test takes a sandbox of its own (other tests start them without a token):
 * a package list of its own is what sets its sandbox apart.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["analytics.events"])
class AdImpressionTrackingTest {
    @Test
    fun adImpressionReachesAdjustAsAdRevenue() {
        ShadowLog.stream = null
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions("android.permission.INTERNET")
        AnalyticsManager.init(app) { it.adjustAppToken = "abcdefghijkl"; it.debug = true }
        Adjust.onResume()
        settle()
        AnalyticsManager.AnalyticsApi.trackAdsImpression(
            AdsImpressionData("applovin", "unity", "INTER", "inter_main", "USD", 0.5, "unit", null)
        )
        settle()
        assertTrue(ShadowLog.getLogsForTag("Adjust").any { it.msg.contains("(ad_revenue)") })
    }

    // Adjust works on its own threads; give them time to write the queue.
    private fun settle() = repeat(15) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) }
}
