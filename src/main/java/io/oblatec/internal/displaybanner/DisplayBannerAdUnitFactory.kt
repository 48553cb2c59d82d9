/*
 * Builds display banner ad units for an activity and placement, and assembles a default set of
 * their collaborators. createDefault wires the whole graph once: a shared layout strategy, a
 * Retrofit-backed network manager for bid requests keyed by the app key and bundle id, the event
 * tracker, and the default providers. create is then called once per banner. It combines objects
 * held by the factory, which all units share, with objects made fresh for that unit, so units
 * never share a view, cache, state or listener store.
 */
package io.oblatec.internal.displaybanner

import android.app.Activity
import io.oblatec.internal.bannerlayout.BannerLayoutStrategy
import io.oblatec.internal.bidrequest.BidRequestGenerator
import io.oblatec.internal.bidrequest.MakeDisplayBannerBidRequestUseCase
import io.oblatec.internal.config.ConfigManager
import io.oblatec.internal.converter.DefaultConverterFactory
import io.oblatec.internal.coroutines.JobTracker
import io.oblatec.internal.coroutines.SdkCoroutineScope
import io.oblatec.internal.errormapping.ErrorMapper
import io.oblatec.internal.eventtracking.TrackingEventManager
import io.oblatec.internal.placement.HeaderParser
import io.oblatec.internal.log.Logger2
import io.oblatec.internal.network.ConnectivityChecker
import io.oblatec.internal.network.NetworkManager
import io.oblatec.internal.network.SdkApi
import io.oblatec.internal.omsdk.DefaultOmSdkAdSessionController
import io.oblatec.internal.omsdk.OmSdkAdSessionController
import io.oblatec.internal.retrofit2.Retrofit
import io.oblatec.internal.time.DeviceTime
import io.oblatec.internal.trackingmapping.DisplayBannerTrackingMapper
import io.oblatec.internal.viewability.ViewabilityTrackerFactory
import io.oblatec.internal.viewability.ViewabilityTrackingController
import io.oblatec.sdk.displaybanner.listener.DisplayListenerStore
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/**
 * Every unit built from this factory receives these same instances, so they must handle use by
 * several ad units at once; coroutineScope falls back to a new SdkCoroutineScope only when the
 * caller gives none.
 */
internal class DisplayBannerAdUnitFactory(
  private val displayBannerConfig: BannerLayoutStrategy,
  private val displayBannerViewFactory: DisplayBannerViewFactory,
  private val urlLauncher: UrlLauncher,
  private val activityProviderFactory: ActivityProviderFactory,
  private val adInfoCacheProviderFactory: AdInfoCacheFactory,
  private val displayBannerAdUnitStateProviderFactory: AdUnitStateHolderFactory,
  private val coroutineScope: CoroutineScope = SdkCoroutineScope(),
  private val omSdkAdSessionController: OmSdkAdSessionController,
  private val logger: Logger2,
  private val networkChecker: ConnectivityChecker,
  private val viewabilityTrackerFactory: ViewabilityTrackerFactory,
  private val eventTracker: AdEventTracker,
  private val applicationStateProvider: ApplicationStateProvider,
  private val displayBannerTrackingMapper: DisplayBannerTrackingMapper,
) {
  /**
   * Each call makes a new view from the activity, an activity provider already set to that
   * activity, a new ad info cache, a state holder in default state, and a new listener store,
   * error mapper, job tracker and viewability controller; the other arguments are the factory's
   * shared instances.
   */
  fun create(activity: Activity, placementID: String): DisplayBannerAd {
    val view = displayBannerViewFactory.create(activity)
    return DisplayBannerAdUnit(
      displayBannerConfig = displayBannerConfig,
      placementID = placementID,
      adView = view,
      urlLauncher = urlLauncher,
      activityProvider = activityProviderFactory.create().apply { setActivity(activity) },
      adInfoCacheProvider = adInfoCacheProviderFactory.create(),
      adUnitStateHolder = displayBannerAdUnitStateProviderFactory.create(),
      scope = coroutineScope,
      displayListener = DisplayListenerStore.Base(),
      omSdkAdSessionController = omSdkAdSessionController,
      logger = logger,
      networkChecker = networkChecker,
      errorMapper = ErrorMapper.Default(),
      jobTracker = JobTracker.Default(),
      viewabilityTrackingController = ViewabilityTrackingController.DefaultViewabilityTrackingController(tracker =  viewabilityTrackerFactory),
      eventTracker = eventTracker,
      applicationStateProvider = applicationStateProvider,
      displayBannerTrackingMapper = displayBannerTrackingMapper,
    )
  }

  companion object {
    /**
     * appKey and bundleId reach only the bid request use case; configManager feeds both the layout
     * strategy and the event tracker, which reads the tracking endpoint from it for each event.
     */
    fun createDefault(coroutineScope: CoroutineScope, configManager: ConfigManager, networkChecker: ConnectivityChecker, eventTrackingManager: TrackingEventManager,
    appKey: String,
    bundleId: String): DisplayBannerAdUnitFactory {
      // One layout strategy is shared by the factory and the ad info cache
      val displayBannerConfig = BannerLayoutStrategy.DefaultBannerLayout(configManager = configManager)
      // The API and the network manager share one Retrofit instance
      val retrofit = Retrofit.Builder()
        .baseUrl("https://example.com/")
        .addConverterFactory(DefaultConverterFactory.create())
        .client(OkHttpClient())
        .build()
      // The device time provider is a lambda over DeviceTime.getDeviceTime, so each event reads
      // the clock again rather than using a value captured here; a single state holder factory
      // serves every unit.
      return DisplayBannerAdUnitFactory(
        coroutineScope = coroutineScope,
        omSdkAdSessionController = DefaultOmSdkAdSessionController(),
        logger = Logger2.DefaultLogger(),
        networkChecker = networkChecker,
        viewabilityTrackerFactory = ViewabilityTrackerFactory.DefaultViewabilityTrackerFactory(),
        eventTracker =
          AdEventTracker(
            eventTrackingManager = eventTrackingManager,
            configManager = configManager,
            deviceTimeProvider = DeviceTimeProvider { DeviceTime.getDeviceTime() },
          ),
        displayBannerConfig = displayBannerConfig,
        applicationStateProvider = SessionApplicationStateProvider(),
        displayBannerTrackingMapper = DisplayBannerTrackingMapper.Default(),
        displayBannerViewFactory = DisplayBannerViewFactory.Default(),
        urlLauncher = UrlLauncher.DefaultUrlLauncher(),
        activityProviderFactory = ActivityProviderFactory.Default(),
        adInfoCacheProviderFactory =
          AdInfoCacheFactory.AdInfoCacheFactoryImpl(
            bidRequestGenerator = BidRequestGenerator(),
            bidRequestUseCase = MakeDisplayBannerBidRequestUseCase(
              networkManager = NetworkManager(
                api = retrofit.create(
                SdkApi::class.java),
                retrofit = retrofit),
                oblatecApiKey = appKey,
                bundleId = bundleId
              ),
            placementConfigParser = HeaderParser.DefaultHeaderParser(),
            displayBannerConfig = displayBannerConfig,
            displayMetricsProvider = DisplayMetricsProvider.SystemDisplayMetricsProvider()
          ),
        displayBannerAdUnitStateProviderFactory = AdUnitStateHolderFactory.DefaultAdUnitStateHolderFactory()
      )
    }
  }
}
