/*
 * Runs start-up for the app's modules in a fixed order. Each injected dependency arrives wrapped
 * in a Dagger Lazy, so nothing is built when this class is created. initialize walks the module
 * list, creating and initializing each entry in turn and logging how long each one took.
 * initialize keeps no record of having run, so a second call initializes every module again.
 */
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
import dagger.Lazy

/**
 * Parameters are used only to fill the modules list below, and their position there, not here,
 * decides initialization order. Each Lazy defers creating its object until get is called, so
 * constructing this class builds none of the modules.
 */
class AppInitializer @Inject constructor(
    timber: Lazy<LoggingInitializer>,
    rx: Lazy<ErrorHandlerInitializer>,
    takt: Lazy<DevOverlayInitializer>,
    strictMode: Lazy<AppConfigInitializer>,
    contentManager: Lazy<ContentUpdateInitializer>,
    activityTracker: Lazy<AppTrackerInitializer>,
    musicPlayer: Lazy<MusicInitializer>,
    soundEffectPlayer: Lazy<SoundEffectInitializer>,
    billingManager: Lazy<BillingManager.BillingManagerBinding>,
    gandalfManager: Lazy<GandalfInitializer>,
    localNotificationManager: Lazy<NotificationsInitializer>,
    boostersManager: Lazy<BoostersInitializer>,
    purchaseManager: Lazy<PurchaseInitializer>,
    analyticsInitializer: Lazy<AnalyticsInitializer>,
    consentEventsTracker: Lazy<ConsentEventsTracker.ConsentEventsTrackerProvider>,
    coreULove: Lazy<AppForegroundInitializer>,
    ixreRioManager: Lazy<IxreRioManager.IxreRioManagerFactory>,
    tleManager: Lazy<TleInitializer>,
    themeManager: Lazy<ThemeInitializer>,
    garlaLinManager: Lazy<GarlaLinInitializer>,
    gandalfLevelTracker: Lazy<GandalfLevelTrackerInitializer>,
    expiredTleCollectionRemover: Lazy<ExpiredTleCollectionRemover.Binding>,
    badgesManager: Lazy<BadgesInitializer>,
    starterPack: Lazy<StarterPackInitializer>,
    levelsCompletedPref: Lazy<TotalFinishedLevelsInitializer>,
    silentTleBoosterConverter: Lazy<SilentTleBoosterConverter>,
    interCountStorage: Lazy<InterCountBinder>,
    bonusReceivingEventsHelper: Lazy<BonusReceivingEventsProvider>,
    deeplinkPromoBonusHelper: Lazy<DeeplinkPromoBonusHelper.DeeplinkPromoBonusHelperBinding>,
    obstacleManager: Lazy<ObstacleManagerInitializer>,
    metaStateManager: Lazy<MetaStateHolder>,
    dayOneTracker: Lazy<DayOneTracker.DummyInitializable>,
    completeTleLevelsTracker: Lazy<CompleteTleLevelsTracker.TrackerBinding>,
    lottie: Lazy<LottieInitializer>,
    ltvTracker: Lazy<LtvTracker.LtvTrackerHolder>,
    audioAdManager: Lazy<AudioAdManager.AudioAdManagerBinding>,
    crashlyticsKeysManager: Lazy<CrashlyticsReportManager.CrashlyticsReportManagerProvider>,
    appSourceMonitor: Lazy<AppSourceMonitor.SourceMonitorBinding>,
    infinityManager: Lazy<InfinityManager.InfinityBoostersUseCase>,
    syncManager: Lazy<SyncInitializer>,
    valraNorManager: Lazy<ValraNorManager.Binding>,
    obraTraManager: Lazy<ObraTraManager.Binding>,
    performanceTracker: Lazy<PerformanceTracker.PerformanceTrackerProvider>,
    trustedTimeManager: Lazy<TrustedTimeManager.Binding>,
    internetObserver: Lazy<InternetObserver.InternetObserverFactory>,
    shopDataRepository: Lazy<ShopDataRepository.ShopDataRepositoryFactory>,
    liveNotificationManager: Lazy<LiveNotificationManager.LiveNotificationBinder>,

    ) {
    // The list is walked front to back, so each module runs after every entry listed before it. A
    // new module must be placed after the modules it relies on. The out projection lets Lazy
    // wrappers of different InitializableModule subtypes share one list. The index that initialize
    // logs is the position here: 0 is timber, 1 is rx, and 46 is liveNotificationManager, the last
    // of the 47 entries.
    private val modules: List<Lazy<out InitializableModule>> = listOf(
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

    // Runs synchronously on the caller's thread. A module that throws stops the loop, so later
    // modules are neither created nor initialized.
    fun initialize() {
        // i is the list position, so a slow or failing module in the log can be traced back to its
        // place in modules.
        modules.forEachIndexed { i, provider ->
            timber().d("Initializing module $i")
            val start = System.currentTimeMillis()
            // get builds the module on first use, so the measured time covers its construction and
            // the provision of its dependencies as well as initialize. For example, start 1000 and
            // end 1012 logs 12 ms.
            provider.get().initialize()
            val result = System.currentTimeMillis() - start
            timber().d("Initialized module $i in $result ms")
        }
    }

    companion object {
        /**
         * Timber.tag applies the tag to the next log call only, so the tagged logger is fetched
         * again for each d call.
         */
        fun timber() = Timber.tag("AppInitializer")
    }
}
