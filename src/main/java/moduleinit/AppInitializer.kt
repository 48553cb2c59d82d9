package moduleinit

import app.tlecollection.ExpiredTleCollectionRemover
import app.analytics2.ConsentEventsTracker
import app.analytics2.CompleteTleLevelsTracker
import app.analytics2.CrashlyticsReportManager
import app.analytics2.DayOneTracker
import app.analytics2.LtvTracker
import app.analytics2.PerformanceTracker
import app.billing3.BillingManager
import app.ixnodor.BonusReceivingEventsProvider
import app.ixnodor.DeeplinkPromoBonusHelper
import ixrerio.IxreRioManager
import app.file.AppSourceMonitor
import app.file.InternetObserver
import app.infinity.InfinityManager
import app.initializers.AnalyticsInitializer
import app.initializers.AppConfigInitializer
import app.initializers.AppForegroundInitializer
import app.initializers.AppTrackerInitializer
import app.initializers.BadgesInitializer
import app.initializers.BoostersInitializer
import app.initializers.ContentUpdateInitializer
import app.initializers.DevOverlayInitializer
import app.initializers.ErrorHandlerInitializer
import app.initializers.GandalfInitializer
import app.initializers.GandalfLevelTrackerInitializer
import app.initializers.GarlaLinInitializer
import app.initializers.LoggingInitializer
import app.initializers.LottieInitializer
import app.initializers.MusicInitializer
import app.initializers.NotificationsInitializer
import app.initializers.PurchaseInitializer
import app.initializers.SoundEffectInitializer
import app.initializers.StarterPackInitializer
import app.initializers.ThemeInitializer
import app.initializers.TleInitializer
import app.initializers.TotalFinishedLevelsInitializer
import app.interads.InterCountBinder
import app.notifications.liveactivity.LiveNotificationManager
import app.obstacles.ObstacleManagerInitializer
import app.shop.ShopDataRepository
import app.sync.SyncInitializer
import app.timesync.TrustedTimeManager
import com.jalralix.threetiles.ads.audio.AudioAdManager
import com.jalralix.threetiles.norlatix.race.data.ValraNorManager
import com.jalralix.threetiles.norlatix.rush.data.ObraTraManager
import com.jalralix.threetiles.meta.core.MetaStateHolder
import javax.inject.Inject
import timber.log.Timber
import tle.booster.SilentTleBoosterConverter
import us.a_2

/**
 * Calls initialize on every module in the order of modules. A new constructor parameter does
 * nothing until it is also added to that list.
 */
class AppInitializer @Inject constructor(
    timber: a_2<LoggingInitializer>,
    rx: a_2<ErrorHandlerInitializer>,
    takt: a_2<DevOverlayInitializer>,
    strictMode: a_2<AppConfigInitializer>,
    contentManager: a_2<ContentUpdateInitializer>,
    activityTracker: a_2<AppTrackerInitializer>,
    musicPlayer: a_2<MusicInitializer>,
    soundEffectPlayer: a_2<SoundEffectInitializer>,
    billingManager: a_2<BillingManager.BillingManagerBinding>,
    gandalfManager: a_2<GandalfInitializer>,
    localNotificationManager: a_2<NotificationsInitializer>,
    boostersManager: a_2<BoostersInitializer>,
    purchaseManager: a_2<PurchaseInitializer>,
    analyticsInitializer: a_2<AnalyticsInitializer>,
    consentEventsTracker: a_2<ConsentEventsTracker.ConsentEventsTrackerProvider>,
    coreULove: a_2<AppForegroundInitializer>,
    ixreRioManager: a_2<IxreRioManager.IxreRioManagerFactory>,
    tleManager: a_2<TleInitializer>,
    themeManager: a_2<ThemeInitializer>,
    garlaLinManager: a_2<GarlaLinInitializer>,
    gandalfLevelTracker: a_2<GandalfLevelTrackerInitializer>,
    expiredTleCollectionRemover: a_2<ExpiredTleCollectionRemover.Binding>,
    badgesManager: a_2<BadgesInitializer>,
    starterPack: a_2<StarterPackInitializer>,
    levelsCompletedPref: a_2<TotalFinishedLevelsInitializer>,
    silentTleBoosterConverter: a_2<SilentTleBoosterConverter>,
    interCountStorage: a_2<InterCountBinder>,
    bonusReceivingEventsHelper: a_2<BonusReceivingEventsProvider>,
    deeplinkPromoBonusHelper: a_2<DeeplinkPromoBonusHelper.DeeplinkPromoBonusHelperBinding>,
    obstacleManager: a_2<ObstacleManagerInitializer>,
    metaStateManager: a_2<MetaStateHolder>,
    dayOneTracker: a_2<DayOneTracker.DayOneTrackerProvider>,
    completeTleLevelsTracker: a_2<CompleteTleLevelsTracker.TrackerBinding>,
    lottie: a_2<LottieInitializer>,
    ltvTracker: a_2<LtvTracker.LtvTrackerHolder>,
    audioAdManager: a_2<AudioAdManager.AudioAdManagerBinding>,
    crashlyticsKeysManager: a_2<CrashlyticsReportManager.CrashlyticsReportManagerProvider>,
    appSourceMonitor: a_2<AppSourceMonitor.SourceMonitorBinding>,
    infinityManager: a_2<InfinityManager.InfinityBoostersUseCase>,
    syncManager: a_2<SyncInitializer>,
    valraNorManager: a_2<ValraNorManager.Binding>,
    obraTraManager: a_2<ObraTraManager.Binding>,
    performanceTracker: a_2<PerformanceTracker.PerformanceTrackerProvider>,
    trustedTimeManager: a_2<TrustedTimeManager.Binding>,
    internetObserver: a_2<InternetObserver.InternetObserverFactory>,
    shopDataRepository: a_2<ShopDataRepository.ShopDataRepositoryFactory>,
    liveNotificationManager: a_2<LiveNotificationManager.LiveNotificationBinder>,

    ) {
    // This order, not the constructor's, is the start order. A module's index here is the number
    // in the log lines, e.g. module 0 is timber and module 4 is coreULove. Moving an entry changes
    // both when it starts and the number it is logged under.
    private val modules: List<a_2<out InitializableModule>> = listOf(
        timber, rx, takt, strictMode, coreULove, activityTracker, internetObserver, analyticsInitializer,
        consentEventsTracker, themeManager, contentManager, musicPlayer, soundEffectPlayer, billingManager,
        shopDataRepository, interCountStorage, gandalfManager,
        trustedTimeManager, localNotificationManager, boostersManager, purchaseManager, ltvTracker, ixreRioManager,
        tleManager, garlaLinManager, gandalfLevelTracker, expiredTleCollectionRemover, badgesManager, starterPack,
        levelsCompletedPref, silentTleBoosterConverter, bonusReceivingEventsHelper, obstacleManager,
        deeplinkPromoBonusHelper, metaStateManager, dayOneTracker,  completeTleLevelsTracker, lottie,
        audioAdManager, crashlyticsKeysManager, appSourceMonitor, infinityManager, syncManager,
        valraNorManager, obraTraManager, performanceTracker, liveNotificationManager
    )

    // Runs synchronously on the calling thread, so the total time is the sum of all modules. An
    // exception from any module stops the loop, and later modules are not initialized. Calling
    // again calls each initialize again.
    fun initialize() {
        modules.forEachIndexed { i, provider ->
            timber().d("Initializing module $i")
            // Wall-clock time, so a clock change during a module can skew the logged duration or
            // make it negative.
            val start = System.currentTimeMillis()
            // get() sits inside the timed span, so obtaining the module counts toward the logged
            // time.
            provider.get().initialize()
            val result = System.currentTimeMillis() - start
            timber().d("Initialized module $i in $result ms")
        }
    }

    companion object {
        /**
         * Timber.tag applies only to the next log call, so it is called again before each line.
         */
        fun timber() = Timber.tag("AppInitializer")
    }
}
