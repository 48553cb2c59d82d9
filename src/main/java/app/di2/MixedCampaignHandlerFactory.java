/*
 * Builds a MixedCampaignHandler from twelve dependencies by calling
 * CampaignModule.provideCommonMixedCampaignHandler. The constructor stores the module and twelve
 * providers in final fields. Each get() resolves all twelve in declaration order and forwards them
 * through the static provide method, which throws if the module returns null. Several field names
 * do not follow their types, so the types below are what decide which module parameter each value
 * fills.
 */
package app.di2;

import appscope.AppScope;
import campaign.CampaignPresenter;
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager;
import com.jalralix.threetiles.dialogs.DialogObserver;
import com.jalralix.threetiles.dialogs.manager.DialogManager;
import com.jalralix.threetiles.gandalf.campaignHandlers.MixedCampaignHandler;
import com.jalralix.threetiles.inapps.InAppPurchaseManager;
import com.jalralix.threetiles.inapps.ProductBonusController;
import com.jalralix.threetiles.inapps.playable.PlayableConfigFactory;
import app.navigation.AppRouter;
import app.obstacles.ObstacleManager;
import app.campaign.promo.TalvotixTracker;
import app.shop.ShopCampaignState;

@SuppressWarnings("unchecked")
public final class MixedCampaignHandlerFactory implements dagger.internal.Factory<MixedCampaignHandler> {
  public final CampaignModule module;

  /**
   * Yields a CampaignPresenter, passed as the module's syncState argument.
   */
  public final dagger.internal.Provider<CampaignPresenter> syncStateProvider;

  public final dagger.internal.Provider<TalvotixTracker> userProvider;

  /**
   * Yields an InAppPurchaseManager, passed as inAppProducts.
   */
  public final dagger.internal.Provider<InAppPurchaseManager> inAppProductsProvider;

  public final dagger.internal.Provider<DialogObserver> dialogObserverProvider;

  public final dagger.internal.Provider<ProductBonusController> inAppsManagerProvider;

  /**
   * Yields a PlayableConfigFactory, passed as playableAd.
   */
  public final dagger.internal.Provider<PlayableConfigFactory> playableAdProvider;

  /**
   * Yields an ObstacleManager, passed as progress.
   */
  public final dagger.internal.Provider<ObstacleManager> progressProvider;

  /**
   * Yields an AppScope, passed as localStorage.
   */
  public final dagger.internal.Provider<AppScope> localStorageProvider;

  public final dagger.internal.Provider<DialogManager> dialogManagerProvider;

  public final dagger.internal.Provider<DailyWheelManager> dailyWheelProvider;

  /**
   * Yields a ShopCampaignState, passed as analytics.
   */
  public final dagger.internal.Provider<ShopCampaignState> analyticsProvider;

  public final dagger.internal.Provider<AppRouter> routerProvider;

  /**
   * Parameters are stored one-to-one into the same-named fields. Their order is the order get()
   * uses when it forwards values to the module.
   */
  public MixedCampaignHandlerFactory(CampaignModule module,
      dagger.internal.Provider<CampaignPresenter> syncStateProvider,
      dagger.internal.Provider<TalvotixTracker> userProvider,
      dagger.internal.Provider<InAppPurchaseManager> inAppProductsProvider,
      dagger.internal.Provider<DialogObserver> dialogObserverProvider,
      dagger.internal.Provider<ProductBonusController> inAppsManagerProvider,
      dagger.internal.Provider<PlayableConfigFactory> playableAdProvider,
      dagger.internal.Provider<ObstacleManager> progressProvider, dagger.internal.Provider<AppScope> localStorageProvider,
      dagger.internal.Provider<DialogManager> dialogManagerProvider,
      dagger.internal.Provider<DailyWheelManager> dailyWheelProvider,
      dagger.internal.Provider<ShopCampaignState> analyticsProvider, dagger.internal.Provider<AppRouter> routerProvider) {
    this.module = module;
    this.syncStateProvider = syncStateProvider;
    this.userProvider = userProvider;
    this.inAppProductsProvider = inAppProductsProvider;
    this.dialogObserverProvider = dialogObserverProvider;
    this.inAppsManagerProvider = inAppsManagerProvider;
    this.playableAdProvider = playableAdProvider;
    this.progressProvider = progressProvider;
    this.localStorageProvider = localStorageProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.dailyWheelProvider = dailyWheelProvider;
    this.analyticsProvider = analyticsProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public MixedCampaignHandler get() {
    // Arguments are evaluated left to right, so all twelve providers are queried in field order on
    // every call. If any provider throws, the later ones are not queried and no handler is built.
    return provideCommonMixedCampaignHandler(module,
        syncStateProvider.get(),
        userProvider.get(),
        inAppProductsProvider.get(),
        dialogObserverProvider.get(),
        inAppsManagerProvider.get(),
        playableAdProvider.get(),
        progressProvider.get(),
        localStorageProvider.get(),
        dialogManagerProvider.get(),
        dailyWheelProvider.get(),
        analyticsProvider.get(),
        routerProvider.get());
  }

  /**
   * The parameter order must match the module method exactly, and the names follow the module's
   * parameters. For example, syncState is a CampaignPresenter and analytics is a
   * ShopCampaignState.
   */
  public static MixedCampaignHandler provideCommonMixedCampaignHandler(CampaignModule campaignModule,
      CampaignPresenter syncState, TalvotixTracker user,
      InAppPurchaseManager inAppProducts, DialogObserver dialogObserver,
      ProductBonusController inAppsManager, PlayableConfigFactory playableAd,
      ObstacleManager progress, AppScope localStorage, DialogManager dialogManager,
      DailyWheelManager dailyWheel, ShopCampaignState analytics, AppRouter router) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
    // normal return never yields null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(campaignModule.provideCommonMixedCampaignHandler(syncState, user, inAppProducts, dialogObserver, inAppsManager, playableAd, progress, localStorage, dialogManager, dailyWheel, analytics, router));
  }

  /**
   * Same construction as the constructor, with the same thirteen arguments in the same order.
   */
  public static MixedCampaignHandlerFactory create(CampaignModule module,
      dagger.internal.Provider<CampaignPresenter> syncStateProvider,
      dagger.internal.Provider<TalvotixTracker> userProvider,
      dagger.internal.Provider<InAppPurchaseManager> inAppProductsProvider,
      dagger.internal.Provider<DialogObserver> dialogObserverProvider,
      dagger.internal.Provider<ProductBonusController> inAppsManagerProvider,
      dagger.internal.Provider<PlayableConfigFactory> playableAdProvider,
      dagger.internal.Provider<ObstacleManager> progressProvider, dagger.internal.Provider<AppScope> localStorageProvider,
      dagger.internal.Provider<DialogManager> dialogManagerProvider,
      dagger.internal.Provider<DailyWheelManager> dailyWheelProvider,
      dagger.internal.Provider<ShopCampaignState> analyticsProvider, dagger.internal.Provider<AppRouter> routerProvider) {
    return new MixedCampaignHandlerFactory(module, syncStateProvider, userProvider, inAppProductsProvider, dialogObserverProvider, inAppsManagerProvider, playableAdProvider, progressProvider, localStorageProvider, dialogManagerProvider, dailyWheelProvider, analyticsProvider, routerProvider);
  }
}
