/*
 * Puts campaign handlers into a Dagger map keyed by campaign model class, so code that injects
 * Map<Class<*>, CampaignHandler<*>> can find the handler for a campaign's runtime type. Six
 * handler types (bonus, mixed, subscription, promo, rewarded video, in-app) are each built once by
 * a @Singleton provider that returns the concrete type. Thin binding methods then put that same
 * instance into the map under two keys, a plain campaign class and its Lto counterpart. The
 * banner, interstitial, notification and rate-review handlers are built and keyed in one scoped
 * method each. A single CampaignPresenter is shared by the mixed, subscription, notification,
 * promo, rewarded-video and in-app handlers.
 */
package app.di2

import app.ads.inter.InterAdController
import app.ads.rewards.RewardedVideoManager
import app.analytics.AnalyticsTracker
import app.banner.BannerController
import app.campaign.promo.TalvotixTracker
import app.di.AppConfig
import app.navigation.AppRouter
import app.obstacles.ObstacleManager
import app.remoteconfig.RemoteConfig
import app.shop.ShopCampaignState
import app.store.StoreLauncher
import app.theme.GameThemeHolder
import activity.UrlLauncher
import appscope.AppScope
import campaign.CampaignPresenter
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager
import com.jalralix.threetiles.debug.DebugPreferences
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.manager.DialogManager
import com.jalralix.threetiles.gandalf.campaignHandlers.BannerCampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.BonusCampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.InAppCampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.InterCampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.MixedCampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.NotificationCampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.PromoCampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.RateReviewCampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.RewardedVideoCampaignHandler
import com.jalralix.threetiles.gandalf.campaignHandlers.SubscriptionCampaignHandler
import com.jalralix.threetiles.inapp_update.GoogleInAppUpdateManagerImpl
import com.jalralix.threetiles.inapps.InAppPurchaseManager
import com.jalralix.threetiles.inapps.ProductBonusController
import com.jalralix.threetiles.inapps.playable.PlayableConfigFactory
import com.jalralix.threetiles.sharing.ShareAppManager
import com.jalralix.threetiles.subscription.SubscriptionManager
import com.jalralix.threetiles.tle.TleManager
import com.jalralix.threetiles.utils.animation.ScaleAnimationSpec
import com.talvotix.sdk.model.BannerCampaign
import com.talvotix.sdk.model.BonusCampaign
import com.talvotix.sdk.model.InAppCampaign
import com.talvotix.sdk.model.InterstitialCampaign
import com.talvotix.sdk.model.LtoBonusCampaign
import com.talvotix.sdk.model.LtoInAppCampaign
import com.talvotix.sdk.model.LtoMixedCampaign
import com.talvotix.sdk.model.LtoPromoCampaign
import com.talvotix.sdk.model.LtoRewardedVideoCampaign
import com.talvotix.sdk.model.LtoSubscriptionCampaign
import com.talvotix.sdk.model.MixedCampaign
import com.talvotix.sdk.model.NotificationCampaign
import com.talvotix.sdk.model.PromoCampaign
import com.talvotix.sdk.model.RateReviewCampaign
import com.talvotix.sdk.model.RewardedVideoCampaign
import com.talvotix.sdk.model.SubscriptionCampaign
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import javax.inject.Singleton
import app.file.InternetObserver
import priority.TlePriorityManager
import tile.master.connect.matching.game.R

@Module
@InstallIn(SingletonComponent::class)
internal class CampaignModule {

    @Provides
    @IntoMap
    @ClassKey(BannerCampaign::class)
    @Singleton
    fun provideBannerCampaignHandler(
        bannerManager: BannerController
    ): CampaignHandler<*> = BannerCampaignHandler(bannerManager)

    /**
     * One presenter is injected into six handlers below, so all of them build popups with the same
     * style resource and scale animation; changing either argument here changes it for every one
     * of them.
     */
    @Provides
    @Singleton
    fun provideCampaignPresenter(): CampaignPresenter {
        return CampaignPresenter(
            popupCreativeStyle = R.style.PopupCreativeStyle,
            animator = ScaleAnimationSpec()
        )
    }


    @Provides
    @Singleton
    fun provideCommonBonusCampaignHandler(
        gandalfAnalytics: TalvotixTracker,
        dialogManager: DialogManager,
        bonusController: ProductBonusController,
        gameThemeHolder: GameThemeHolder,
        shareAppManager: ShareAppManager
    ): BonusCampaignHandler {
        return BonusCampaignHandler(
            gandalfAnalytics = gandalfAnalytics,
            dialogManager = dialogManager,
            bonusController = bonusController,
            gameThemeHolder = gameThemeHolder,
            shareAppManager = shareAppManager
        )
    }

    /**
     * Built once and then bound under both MixedCampaign and LtoMixedCampaign, so both campaign
     * kinds share this handler and any state it keeps.
     */
    @Provides
    @Singleton
    fun provideCommonMixedCampaignHandler(
        campaignPresenter: CampaignPresenter,
        gandalfAnalytics: TalvotixTracker,
        purchaseManager: InAppPurchaseManager,
        dialogObserver: DialogObserver,
        bonusController: ProductBonusController,
        playableConfigProvider: PlayableConfigFactory,
        obstacleManager: ObstacleManager,
        appScope: AppScope,
        dialogManager: DialogManager,
        dailyWheelManager: DailyWheelManager,
        shopCampaignHolder: ShopCampaignState,
        router: AppRouter,
    ): MixedCampaignHandler {
        // Arguments are passed by position, so the order of this list, not the parameter names
        // above, decides which constructor slot each dependency fills.
        return MixedCampaignHandler(
            campaignPresenter,
            gandalfAnalytics,
            purchaseManager,
            dialogObserver,
            bonusController,
            playableConfigProvider,
            obstacleManager,
            appScope,
            dialogManager,
            dailyWheelManager,
            shopCampaignHolder,
            router
        )
    }

    @Provides
    @Singleton
    fun provideCommonSubscriptionCampaignHandler(
        subscriptionManager: SubscriptionManager,
        gandalfAnalytics: TalvotixTracker,
        dialogManager: DialogManager,
        campaignPresenter: CampaignPresenter,
        dialogObserver: DialogObserver,
        obstacleManager: ObstacleManager,
        appScope: AppScope,
        analytics: AnalyticsTracker
    ): SubscriptionCampaignHandler {
        // Named arguments decouple this call from the provider's own parameter order.
        // subscriptionManager comes first among the parameters but is passed sixth here.
        return SubscriptionCampaignHandler(
            gandalfAnalytics = gandalfAnalytics,
            campaignPresenter = campaignPresenter,
            dialogObserver = dialogObserver,
            obstacleManager = obstacleManager,
            appScope = appScope,
            subscriptionManager = subscriptionManager,
            dialogManager = dialogManager,
            analytics = analytics
        )
    }

    /**
     * An unscoped map binding that only forwards the injected handler. It needs no scope of its
     * own because its parameter is already the singleton from provideCommonMixedCampaignHandler.
     */
    @Provides
    @IntoMap
    @ClassKey(MixedCampaign::class)
    fun provideMixedCampaignHandler(
        handler: MixedCampaignHandler
    ): CampaignHandler<*> = handler

    /**
     * LtoMixedCampaign entries go to the very same MixedCampaignHandler instance as MixedCampaign.
     */
    @Provides
    @IntoMap
    @ClassKey(LtoMixedCampaign::class)
    fun provideLtoMixedCampaignHandler(
        handler: MixedCampaignHandler
    ): CampaignHandler<*> = handler


    /**
     * Forwards the singleton from provideCommonSubscriptionCampaignHandler into the map under
     * SubscriptionCampaign.
     */
    @Provides
    @IntoMap
    @ClassKey(SubscriptionCampaign::class)
    fun provideSubscriptionCampaignHandler(
        handler: SubscriptionCampaignHandler
    ): CampaignHandler<*> = handler

    /**
     * LtoSubscriptionCampaign shares that subscription handler instance.
     */
    @Provides
    @IntoMap
    @ClassKey(LtoSubscriptionCampaign::class)
    fun provideLtoSubscriptionCampaignHandler(
        handler: SubscriptionCampaignHandler
    ): CampaignHandler<*> = handler

    /**
     * The InAppCampaignHandler injected here comes from provideSharedInAppCampaignHandler further
     * down. Dagger resolves bindings regardless of where they appear in the module.
     */
    @Provides
    @IntoMap
    @ClassKey(InAppCampaign::class)
    fun provideInAppCampaignHandler(
        sharedHandler: InAppCampaignHandler
    ): CampaignHandler<*> = sharedHandler

    /**
     * LtoInAppCampaign maps to that same in-app handler instance.
     */
    @Provides
    @IntoMap
    @ClassKey(LtoInAppCampaign::class)
    fun  provideLtoInAppCampaignHandler(
        sharedHandler: InAppCampaignHandler
    ): CampaignHandler<*> = sharedHandler

    /**
     * Scoped directly on the map binding, with no binding for the concrete InterCampaignHandler in
     * this module. Within this module it is reachable only through the map entry for
     * InterstitialCampaign.
     */
    @Provides
    @IntoMap
    @ClassKey(InterstitialCampaign::class)
    @Singleton
    fun provideInterCampaignHandler(
        interstitialManager: InterAdController,
        prefs: DebugPreferences
    ): CampaignHandler<*> {
        return InterCampaignHandler(interstitialManager, prefs)
    }

    @Provides
    @IntoMap
    @ClassKey(NotificationCampaign::class)
    @Singleton
    fun provideNotificationCampaignHandler(
        gandalfAnalytics: TalvotixTracker,
        dialogObserver: DialogObserver,
        campaignPresenter: CampaignPresenter,
        obstacleManager: ObstacleManager,
        appScope: AppScope
    ): CampaignHandler<*> {
        // Positional call: campaignPresenter goes first here even though the provider lists
        // gandalfAnalytics first, so the constructor's order is what must be kept.
        return NotificationCampaignHandler(
            campaignPresenter,
            gandalfAnalytics,
            dialogObserver,
            obstacleManager,
            appScope
        )
    }

    /**
     * Forwards the singleton from provideSharedPromoCampaignHandler under PromoCampaign.
     */
    @Provides
    @IntoMap
    @ClassKey(PromoCampaign::class)
    fun providePromoCampaignHandler(sharedHandler: PromoCampaignHandler): CampaignHandler<*> =
        sharedHandler

    /**
     * LtoPromoCampaign shares that promo handler instance.
     */
    @Provides
    @IntoMap
    @ClassKey(LtoPromoCampaign::class)
    fun provideLtoPromoCampaignHandler(
        sharedHandler: PromoCampaignHandler
    ): CampaignHandler<*> = sharedHandler

    /**
     * LtoBonusCampaign and BonusCampaign both resolve to the one handler from
     * provideCommonBonusCampaignHandler.
     */
    @Provides
    @IntoMap
    @ClassKey(LtoBonusCampaign::class)
    fun provideLtoBonusCampaignHandler(
        sharedHandler: BonusCampaignHandler
    ): CampaignHandler<*> = sharedHandler

    /**
     * The provider's analytics parameter fills the handler's gandalfAnalytics slot, and
     * StoreLauncher is passed as reviewManager.
     */
    @Provides
    @IntoMap
    @ClassKey(RateReviewCampaign::class)
    @Singleton
    fun provideRRCampaignHandler(
        analytics: TalvotixTracker,
        dialogObserver: DialogObserver,
        reviewManager: StoreLauncher,
        remoteConfig: RemoteConfig,
        appConfig: AppConfig
    ): CampaignHandler<*> {
        return RateReviewCampaignHandler(
            gandalfAnalytics = analytics,
            dialogObserver = dialogObserver,
            reviewManager = reviewManager,
            remoteConfig = remoteConfig,
            appConfig = appConfig
        )
    }

    /**
     * BonusCampaign entry, the plain counterpart of the LtoBonusCampaign binding above.
     */
    @Provides
    @IntoMap
    @ClassKey(BonusCampaign::class)
    fun provideBonusCampaignHandler(
        sharedHandler: BonusCampaignHandler
    ): CampaignHandler<*> = sharedHandler

    /**
     * The call mixes both argument styles: the first eight are positional and must follow the
     * constructor order, while the five named ones after them may appear in any order. It asks for
     * the concrete GoogleInAppUpdateManagerImpl, so that class itself must be bindable in the
     * graph.
     */
    @Provides
    @Singleton
    fun provideSharedPromoCampaignHandler(
        presenter: CampaignPresenter,
        analytics: TalvotixTracker,
        dialogObserver: DialogObserver,
        tleManager: TleManager,
        urlLauncher: UrlLauncher,
        inAppUpdateManager: GoogleInAppUpdateManagerImpl,
        obstacleManager: ObstacleManager,
        appScope: AppScope,
        appConfig: AppConfig,
        shareAppManager: ShareAppManager,
        tlePriorityManager: TlePriorityManager,
        dialogManager: DialogManager,
        internetObserver: InternetObserver
    ): PromoCampaignHandler =
        PromoCampaignHandler(
            presenter,
            analytics,
            dialogObserver,
            tleManager,
            urlLauncher,
            inAppUpdateManager,
            obstacleManager,
            appScope,
            appConfig = appConfig,
            shareAppManager = shareAppManager,
            tlePriorityManager = tlePriorityManager,
            dialogManager = dialogManager,
            internetObserver = internetObserver
        )

    /**
     * Built once and bound under both RewardedVideoCampaign and LtoRewardedVideoCampaign. All
     * eleven arguments are positional, so their order must track the constructor.
     */
    @Provides
    @Singleton
    fun provideSharedRewardedVideoCampaignHandler(
        gandalfAnalytics: TalvotixTracker,
        rewardedVideoManager: RewardedVideoManager,
        bonusController: ProductBonusController,
        dialogManager: DialogManager,
        dialogObserver: DialogObserver,
        campaignPresenter: CampaignPresenter,
        obstacleManager: ObstacleManager,
        appScope: AppScope,
        dailyWheelManager: DailyWheelManager,
        shopCampaignHolder: ShopCampaignState,
        router: AppRouter
    ): RewardedVideoCampaignHandler =
        RewardedVideoCampaignHandler(
            gandalfAnalytics,
            rewardedVideoManager,
            bonusController,
            dialogManager,
            dialogObserver,
            campaignPresenter,
            obstacleManager,
            appScope,
            dailyWheelManager,
            shopCampaignHolder,
            router
        )

    /**
     * Positional call with thirteen arguments. Among the handlers in this module, only this one
     * and the promo handler receive InternetObserver.
     */
    @Provides
    @Singleton
    fun provideSharedInAppCampaignHandler(
        presenter: CampaignPresenter,
        analytics: TalvotixTracker,
        purchaseManager: InAppPurchaseManager,
        dialogObserver: DialogObserver,
        router: AppRouter,
        bonusController: ProductBonusController,
        shopCampaignHolder: ShopCampaignState,
        playableConfigProvider: PlayableConfigFactory,
        obstacleManager: ObstacleManager,
        appScope: AppScope,
        dialogManager: DialogManager,
        dailyWheelManager: DailyWheelManager,
        internetObserver: InternetObserver
    ): InAppCampaignHandler =
        InAppCampaignHandler(
            presenter,
            analytics,
            purchaseManager,
            dialogObserver,
            router,
            bonusController,
            shopCampaignHolder,
            playableConfigProvider,
            obstacleManager,
            appScope,
            dialogManager,
            dailyWheelManager,
            internetObserver
        )

    /**
     * Forwards the singleton rewarded-video handler under RewardedVideoCampaign.
     */
    @Provides
    @IntoMap
    @ClassKey(RewardedVideoCampaign::class)
    fun provideRewardedVideoCampaignHandler(
        sharedHandler: RewardedVideoCampaignHandler
    ): CampaignHandler<*> = sharedHandler

    /**
     * LtoRewardedVideoCampaign shares that rewarded-video handler instance.
     */
    @Provides
    @IntoMap
    @ClassKey(LtoRewardedVideoCampaign::class)
    fun provideLtoRewardedVideoCampaignHandler(
        sharedHandler: RewardedVideoCampaignHandler
    ): CampaignHandler<*> = sharedHandler
}
