/*
 * Creates the campaign SDK over the bundled default config, then asserts the feature values the
 * game reads, key by key: event configs, badges, wheel, chests, subscription, exit boosters,
 * notifications and flags. It then fires the two start triggers and checks each event's campaign
 * class, and that its products convert for the core mode. Last, it runs every asset level folder
 * through the level updater's filter and loader. A missing key or a failed parse stops the test at
 * a !! or an assert.
 */
package app.content.update

import android.app.Application
import app.allavio.ExitBoosterConfig
import app.campaign.promo.toProduct
import app.chest.ShortTleConfig
import app.chest.data.ChestsData
import app.difficulty.LevelSchemeLoader
import app.levelfile.LevelFileInfo.LevelFileType
import app.levelfile.LevelFileParser
import app.levels.Season
import app.tle.provider.hasValidTle
import app.trigger.LocalNotificationsFeature
import com.jalralix.threetiles.badge.config.BadgeConfig
import com.jalralix.threetiles.badge.config.MainBadgesConfig
import com.jalralix.threetiles.badge.config.buildParser
import com.jalralix.threetiles.database.entity.GameMode
import com.jalralix.threetiles.debug.DebugPreferences
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelConfig
import com.jalralix.threetiles.norlatix.race.data.model.ValraNorConfig
import com.jalralix.threetiles.norlatix.race.data.model.isValid
import com.jalralix.threetiles.norlatix.rush.data.model.ObraTraConfig
import com.jalralix.threetiles.subscription.SubscriptionConfig
import com.jalralix.threetiles.tle.data.LongTleConfig
import com.jalralix.threetiles.tle.data.TleCategory
import com.talvotix.sdk.model.BannerCampaign
import com.talvotix.sdk.model.CampaignSubscriptionProduct
import com.talvotix.sdk.model.ICampaignWithProducts
import com.talvotix.sdk.model.InAppCampaign
import com.talvotix.sdk.model.InterstitialCampaign
import com.talvotix.sdk.model.LtoInAppCampaign
import com.talvotix.sdk.model.LtoPromoCampaign
import com.talvotix.sdk.model.LtoSubscriptionCampaign
import com.talvotix.sdk.model.MixedCampaign
import com.talvotix.sdk.model.RateReviewCampaign
import com.talvotix.sdk.model.RewardedVideoCampaign
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sdk.facade.TalvotixConfig
import sdk.facade.TalvotixSdk
import com.jalralix.threetiles.norlatix.rush.data.model.isValid as isRushValid

/**
 * The bundled game data read through the campaign SDK's and the game's own parsers: each job's
 * feature value and campaign is in assets/default-config.json, and every level file passes the
 * level updater's own filter (its tiles clear in threes), enough of them for each event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BundledDataTest {

    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun featuresCampaignsAndLevelsOfTheJobsParse() {
        val sdk = TalvotixSdk.createInstance(app, TalvotixConfig("tiles", "default-config.json"))
        sdk.loadDefaultContext()
        // Fails the test through !! when a key is missing or its value can't be read as cls.
        fun <T> feature(key: String, cls: Class<T>): T = sdk.features.getCustomObject(key, cls)!!

        // Each long event must be running now, so the test depends on the clock: it fails once the
        // bundled window from startTimeMs until endTimeMs no longer contains the current time.
        val now = System.currentTimeMillis()
        listOf("tleConfig" to TleCategory.Full, "adventConfig" to TleCategory.Advent).forEach { (key, category) ->
            val tle = feature(key, LongTleConfig::class.java)
            assertTrue(key, tle.hasValidTle() && tle.tleType?.category == category && now in tle.startTimeMs until tle.endTimeMs)
        }
        // single() also requires exactly one short event in the config.
        assertEquals(TleCategory.Short, feature("shortTleConfig", ShortTleConfig::class.java).events.single().getTleType()?.category)
        assertTrue(feature("valraNorConfig", ValraNorConfig::class.java).run { isValid() && races.single().days.size == 7 })
        assertTrue(feature("obraTraConfig", ObraTraConfig::class.java).run { isRushValid() && events.single().days.size == 7 })
        // The badges are decoded from the raw JSON with the game's own parser, not through the
        // SDK's object mapping.
        val badges = MainBadgesConfig.buildParser().decodeFromString<MainBadgesConfig>(sdk.features.getCustomJsonData("mainBadges")!!)
        // The order within each side is asserted, not just which badges are there.
        assertEquals(listOf(BadgeConfig.IxreRio, BadgeConfig.DailyWheel, BadgeConfig.Lto("mainLto1"), BadgeConfig.Lto("mainLto2")), badges.left)
        assertEquals(listOf(BadgeConfig.ValraNor, BadgeConfig.ObraTra, BadgeConfig.Lto("mainLto3"), BadgeConfig.Lto("mainLto4")), badges.right)
        assertEquals(3, feature("dailyWheelConfig", DailyWheelConfig::class.java).wheels.single().regular.spins.size)
        assertEquals(2, feature("chestsConfig", ChestsData::class.java).order.size)
        assertEquals(2, feature("subscriptionConfig", SubscriptionConfig::class.java).subscriptionsProducts.getValue("tiles.vip.week").ixreRio.size)
        assertEquals(listOf(GameMode.Core, GameMode.FullTle, GameMode.ShortTle, GameMode.AdventTle), feature("freeBoostersOnExit", ExitBoosterConfig::class.java).gameModes)
        assertEquals(1, feature("localNotifications", LocalNotificationsFeature::class.java).notificationGroups.single().enabledNotifications.size)
        // Each key is passed as the assertion message, so a failure names the flag.
        listOf("isJalveVexEnabled", "isEasyLevelEnabled", "tleBadgeOnGameScreen", "isLiveActivityEnabled").forEach { assertEquals(it, true, sdk.features.getBoolean(it)) }

        // The starter pack comes with the first trigger, the other offers with the main screen; each then sits on its spot.
        listOf("onboardingCompleted", "mainScreenOpenedTrigger").forEach { sdk.campaign(it) }
        // Each event must yield a campaign of exactly the mapped class: the check below compares
        // classes for equality, so a subclass would fail.
        mapOf(
            "shopOpen" to MixedCampaign::class, "coreShopOpen" to MixedCampaign::class, "dailyWheelBadgeTapped" to MixedCampaign::class,
            "undoButtonTapped" to RewardedVideoCampaign::class, "tleAdventReviveButtonTapped" to RewardedVideoCampaign::class,
            "hintEmpty" to RewardedVideoCampaign::class, "tleSweetsAdditionalCellEmpty" to InAppCampaign::class,
            "undoBoosterBonus" to RewardedVideoCampaign::class, "giftButtonTapped" to RewardedVideoCampaign::class,
            "victoryOffer" to RewardedVideoCampaign::class, "pauseOffer" to InAppCampaign::class,
            "tleLevelUnlock" to RewardedVideoCampaign::class, "tleAdventFullAccess" to InAppCampaign::class,
            "bannerDefault" to BannerCampaign::class, "interstitialClosed" to InAppCampaign::class,
            "mainLto1" to LtoInAppCampaign::class, "mainLto2" to LtoInAppCampaign::class,
            "mainLto3" to LtoSubscriptionCampaign::class, "mainLto4" to LtoPromoCampaign::class,
        ).forEach { (event, cls) ->
            val campaign = sdk.campaign(event)!!
            assertEquals(event, cls, campaign::class)
            // Subscription products are left out; every other product must convert to a game
            // product for the core mode.
            val products = (campaign as? ICampaignWithProducts)?.products.orEmpty().filter { it !is CampaignSubscriptionProduct }
            assertTrue(event, products.all { it.toProduct(GameMode.Core) != null })
        }
        assertTrue(sdk.campaign("levelCompleted") == null && sdk.campaign("levelCompleted") is RateReviewCampaign)
        assertTrue(sdk.campaign("levelCompleted") is InterstitialCampaign)

        // An updater with a no-op update, built only to reach its level filter and scheme loader.
        val updater = object : BaseLevelUpdater(LevelSchemeLoader(app, DebugPreferences(app)), LevelFileParser()) {
            override suspend fun update() = Unit
        }
        // Lists one asset folder, prefixes each name with the folder and filters the paths; the
        // count check means the filter may drop no file of that folder.
        fun levels(folder: String, type: LevelFileType) = with(updater) {
            val files = app.assets.list(folder)!!
            files.asSequence().map { "$folder/$it" }.filterLevels(true, type, true).toList().also { assertEquals(folder, files.size, it.size) }
        }
        assertEquals(15, levels("levels", LevelFileType.Regular).size)
        // Groups the event levels by season: 25 for each of the two seasons, 50 files in all.
        assertEquals(mapOf(Season.Halloween to 25, Season.AdventChristmas to 25), levels("levels_tle", LevelFileType.Tle).groupingBy { it.season }.eachCount())
        assertEquals(10, levels("level_pool", LevelFileType.Pool).size)
        // The easy event levels are only loaded; any exception from the loader fails the test.
        app.assets.list("levels_tle_easy")!!.forEach { updater.levelSchemeLoader.load("levels_tle_easy/$it", true, false) }
    }
}
