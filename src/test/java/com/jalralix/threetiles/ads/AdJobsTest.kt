package com.jalralix.threetiles.ads

import analytics.AnalyticsConfig
import analytics.AnalyticsManager
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.ads.rewards.ErrorCode
import app.ads.rewards.RewardRequest
import app.ads.rewards.RewardedVideoManager
import app.ads.rewards.RvSource
import app.ads.rewards.VideoReward
import app.analytics.CrashlyticsReporter
import app.lifecycle.AppLifecycle
import app.analytics2.CrashlyticsReportManager
import app.billing3.BillingManager
import app.campaign.promo.GandalfHolder
import app.campaign.promo.TalvotixTracker
import app.di.AppConfig
import app.file.DevicePerformance
import app.game.ProductBonusManager
import app.gdpr.GdprConsent
import app.obstacles.ObstacleManager
import app.prefs.GamePrefs
import app.prefs.ProductPrefs
import appscope.AppScope
import com.jalralix.threetiles.ads.rewards.RvLoadingPopupController
import com.jalralix.threetiles.boosters.BoosterType
import com.jalralix.threetiles.consent.ConsentController
import com.jalralix.threetiles.debug.DebugPreferences
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.CampaignEvent
import com.jalralix.threetiles.gandalf.tools.CampaignSnapshot
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.RefillParams
import com.jalralix.threetiles.inapps.model.ProductBonus
import com.jalralix.threetiles.inapps.model.RewardedProduct
import com.talvotix.sdk.model.CampaignType
import consent2.ConsentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import productstore.ProductInfoRepository

/**
 * A rewarded video watched to its reward, through the game's ad managers, the ad wrapper and the
 * AppLovin MAX stand-in, once the player has accepted the consent form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdJobsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val scope = AppScope(Dispatchers.Unconfined)
    private val config = AppConfig()
    private val gdpr = GdprConsent(app)
    private lateinit var prefs: GamePrefs
    private lateinit var consentManager: ConsentManager
    private lateinit var consent: ConsentController
    private lateinit var gandalf: GandalfHolder
    private lateinit var talvotix: TalvotixTracker
    private lateinit var crashReports: CrashlyticsReportManager
    private lateinit var adsManager: AdsManager

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun startAds() {
        // As the app's start does before the remote config's SDK comes up.
        AppLifecycle.init(app)
        AnalyticsManager.init(app, null, null, AnalyticsConfig())
        gdpr.grant()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        consentManager = ConsentManager(app) {}
        consent = ConsentController(consentManager, scope).also { it.init(activity) }
        GlobalScope.launch(Dispatchers.Unconfined) { consent.showFormIfRequired() }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        prefs = GamePrefs(app, gdpr)
        gandalf = GandalfHolder(app, config, prefs)
        val billing = BillingManager(app, config, DebugPreferences(app), ProductInfoRepository(ProductPrefs(app)), scope)
        talvotix = TalvotixTracker(gandalf, billing, scope)
        crashReports = CrashlyticsReportManager(prefs, app, CrashlyticsReporter(), scope, DevicePerformance(app))
        adsManager = AdsManager(app, prefs, config, talvotix, gdpr, consent, scope, crashReports)
        adsManager.init(activity)
        idle()
    }

    @Test
    fun rewardedVideoRequestEndsInItsReward() {
        // The dialog manager behind the loading popup is not reached without a popup; its refill
        // controller is allocated bare.
        val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe")
            .apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val bonusController = unsafe.allocateInstance(ProductBonusController::class.java) as ProductBonusController
        val popup = RvLoadingPopupController(DialogManager(ProductBonusManager(bonusController), ObstacleManager(config)))
        val manager = RewardedVideoManager(adsManager, popup)
        val grants = manager.observeGrantedReward("hint").test()
        val product = RewardedProduct("rv_hint", ProductBonus(boosterAmounts = mapOf(BoosterType.HINT to 2)), null, null, null, null, 1)

        manager.requestVideo(
            RewardRequest(
                VideoReward("hint", product),
                RvSource(CampaignEvent.RV_BOOSTER_GET),
                CampaignSnapshot("rv_hint", CampaignType.REWARDED_VIDEO),
                RefillParams.default()
            )
        )
        idle()

        assertEquals(listOf(product), grants.values().map { it.reward.product })
        assertEquals(ErrorCode.Complete, manager.observeRequestState().blockingFirst().code)
    }
}
