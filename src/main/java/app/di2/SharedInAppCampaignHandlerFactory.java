/*
 * Assembles the shared InAppCampaignHandler from thirteen dependencies, each held as a provider
 * and read on every get() call. They go in a fixed order to
 * CampaignModule.provideSharedInAppCampaignHandler. Unlike the other campaign factories here, the
 * result is typed as InAppCampaignHandler rather than CampaignHandler<?>. Many provider fields are
 * named after the static method's parameters rather than the types they yield, so the field
 * comments pair each one with its type. Nothing is cached, so each get() asks all thirteen
 * providers and the module afresh.
 */
package app.di2;

import com.jalralix.threetiles.dialogs.DialogObserver;
import com.jalralix.threetiles.dialogs.manager.DialogManager;
import com.jalralix.threetiles.gandalf.campaignHandlers.InAppCampaignHandler;

import app.campaign.promo.TalvotixTracker;
import app.obstacles.ObstacleManager;
import app.shop.ShopCampaignState;
import app.navigation.AppRouter;
import app.file.InternetObserver;
import com.jalralix.threetiles.inapps.playable.PlayableConfigFactory;
import appscope.AppScope;
import campaign.CampaignPresenter;
import com.jalralix.threetiles.inapps.InAppPurchaseManager;
import com.jalralix.threetiles.inapps.ProductBonusController;
import com.jalralix.threetiles.ixrerio.wheel.vm.DailyWheelManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SharedInAppCampaignHandlerFactory implements Factory<InAppCampaignHandler> {
  public final CampaignModule module;

  /**
   * Yields the CampaignPresenter passed as the analytics argument.
   */
  public final Provider<CampaignPresenter> analyticsProvider;

  /**
   * Yields the TalvotixTracker passed as the account argument.
   */
  public final Provider<TalvotixTracker> accountProvider;

  /**
   * Yields the InAppPurchaseManager passed as the inApp argument.
   */
  public final Provider<InAppPurchaseManager> inAppProvider;

  public final Provider<DialogObserver> dialogObserverProvider;

  /**
   * Yields the AppRouter passed as the purchase argument.
   */
  public final Provider<AppRouter> purchaseProvider;

  /**
   * Yields the ProductBonusController passed as the inAppCatalog argument.
   */
  public final Provider<ProductBonusController> inAppCatalogProvider;

  /**
   * Yields the ShopCampaignState passed as the inAppHelper argument.
   */
  public final Provider<ShopCampaignState> inAppHelperProvider;

  /**
   * Yields the PlayableConfigFactory passed as the playable argument.
   */
  public final Provider<PlayableConfigFactory> playableProvider;

  /**
   * Yields the ObstacleManager passed as the user argument.
   */
  public final Provider<ObstacleManager> userProvider;

  public final Provider<AppScope> appScopeProvider;

  public final Provider<DialogManager> dialogManagerProvider;

  /**
   * Yields the DailyWheelManager passed as the wheel argument.
   */
  public final Provider<DailyWheelManager> wheelProvider;

  /**
   * Yields the InternetObserver passed as the gift argument.
   */
  public final Provider<InternetObserver> giftProvider;

  public SharedInAppCampaignHandlerFactory(CampaignModule module,
      Provider<CampaignPresenter> analyticsProvider,
      Provider<TalvotixTracker> accountProvider, Provider<InAppPurchaseManager> inAppProvider,
      Provider<DialogObserver> dialogObserverProvider, Provider<AppRouter> purchaseProvider,
      Provider<ProductBonusController> inAppCatalogProvider,
      Provider<ShopCampaignState> inAppHelperProvider,
      Provider<PlayableConfigFactory> playableProvider, Provider<ObstacleManager> userProvider,
      Provider<AppScope> appScopeProvider, Provider<DialogManager> dialogManagerProvider,
      Provider<DailyWheelManager> wheelProvider, Provider<InternetObserver> giftProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.accountProvider = accountProvider;
    this.inAppProvider = inAppProvider;
    this.dialogObserverProvider = dialogObserverProvider;
    this.purchaseProvider = purchaseProvider;
    this.inAppCatalogProvider = inAppCatalogProvider;
    this.inAppHelperProvider = inAppHelperProvider;
    this.playableProvider = playableProvider;
    this.userProvider = userProvider;
    this.appScopeProvider = appScopeProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.wheelProvider = wheelProvider;
    this.giftProvider = giftProvider;
  }

  public static SharedInAppCampaignHandlerFactory create(CampaignModule module,
      Provider<CampaignPresenter> analyticsProvider,
      Provider<TalvotixTracker> accountProvider, Provider<InAppPurchaseManager> inAppProvider,
      Provider<DialogObserver> dialogObserverProvider, Provider<AppRouter> purchaseProvider,
      Provider<ProductBonusController> inAppCatalogProvider,
      Provider<ShopCampaignState> inAppHelperProvider,
      Provider<PlayableConfigFactory> playableProvider, Provider<ObstacleManager> userProvider,
      Provider<AppScope> appScopeProvider, Provider<DialogManager> dialogManagerProvider,
      Provider<DailyWheelManager> wheelProvider, Provider<InternetObserver> giftProvider) {
    return new SharedInAppCampaignHandlerFactory(module, analyticsProvider, accountProvider, inAppProvider, dialogObserverProvider, purchaseProvider, inAppCatalogProvider, inAppHelperProvider, playableProvider, userProvider, appScopeProvider, dialogManagerProvider, wheelProvider, giftProvider);
  }

  /**
   * Parameters follow the module method's order exactly, from analytics first to gift last; keep
   * the two lists aligned when adding a dependency. A null handler from the module throws
   * NullPointerException.
   */
  public static InAppCampaignHandler provideSharedInAppCampaignHandler(CampaignModule instance,
      CampaignPresenter analytics, TalvotixTracker account, InAppPurchaseManager inApp,
      DialogObserver dialogObserver, AppRouter purchase, ProductBonusController inAppCatalog,
      ShopCampaignState inAppHelper, PlayableConfigFactory playable, ObstacleManager user,
      AppScope appScope, DialogManager dialogManager, DailyWheelManager wheel,
      InternetObserver gift) {
    return Preconditions.checkNotNullFromProvides((instance.provideSharedInAppCampaignHandler(analytics, account, inApp, dialogObserver, purchase, inAppCatalog, inAppHelper, playable, user, appScope, dialogManager, wheel, gift)));
  }

  @Override
  public InAppCampaignHandler get() {
    // Java evaluates arguments left to right, so the providers are asked in declaration order,
    // from analyticsProvider through giftProvider.
    return provideSharedInAppCampaignHandler(module, analyticsProvider.get(), accountProvider.get(), inAppProvider.get(), dialogObserverProvider.get(), purchaseProvider.get(), inAppCatalogProvider.get(), inAppHelperProvider.get(), playableProvider.get(), userProvider.get(), appScopeProvider.get(), dialogManagerProvider.get(), wheelProvider.get(), giftProvider.get());
  }
}
