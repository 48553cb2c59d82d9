/*
 * Assembles a notification CampaignHandler<?> from five dependencies, each read from its own
 * provider. They go in a fixed order, with the held CampaignModule, to
 * provideNotificationCampaignHandler. Match arguments by type, not field name: analyticsProvider
 * yields a CampaignPresenter and inAppProvider an ObstacleManager. get() reads every provider on
 * each call and caches nothing.
 */
package app.di2;

import com.jalralix.threetiles.dialogs.DialogObserver;
import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;

import app.campaign.promo.TalvotixTracker;
import app.obstacles.ObstacleManager;
import appscope.AppScope;
import campaign.CampaignPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ProvideNotificationCampaignHandlerFactory implements Factory<CampaignHandler<?>> {
  public final CampaignModule module;

  /**
   * Supplies the TalvotixTracker that is passed as the module's account argument.
   */
  public final Provider<TalvotixTracker> accountProvider;

  public final Provider<DialogObserver> dialogObserverProvider;

  /**
   * Supplies the CampaignPresenter passed as the module's analytics argument.
   */
  public final Provider<CampaignPresenter> analyticsProvider;

  /**
   * Supplies the ObstacleManager passed as the module's inApp argument.
   */
  public final Provider<ObstacleManager> inAppProvider;

  /**
   * Supplies the AppScope given as the last module argument.
   */
  public final Provider<AppScope> appScopeProvider;

  public ProvideNotificationCampaignHandlerFactory(CampaignModule module,
      Provider<TalvotixTracker> accountProvider, Provider<DialogObserver> dialogObserverProvider,
      Provider<CampaignPresenter> analyticsProvider, Provider<ObstacleManager> inAppProvider,
      Provider<AppScope> appScopeProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.dialogObserverProvider = dialogObserverProvider;
    this.analyticsProvider = analyticsProvider;
    this.inAppProvider = inAppProvider;
    this.appScopeProvider = appScopeProvider;
  }

  public static ProvideNotificationCampaignHandlerFactory create(CampaignModule module,
      Provider<TalvotixTracker> accountProvider, Provider<DialogObserver> dialogObserverProvider,
      Provider<CampaignPresenter> analyticsProvider, Provider<ObstacleManager> inAppProvider,
      Provider<AppScope> appScopeProvider) {
    return new ProvideNotificationCampaignHandlerFactory(module, accountProvider, dialogObserverProvider, analyticsProvider, inAppProvider, appScopeProvider);
  }

  /**
   * Order must match the module method's parameters: account, dialogObserver, analytics, inApp,
   * appScope. A null handler raises NullPointerException.
   */
  public static CampaignHandler<?> provideNotificationCampaignHandler(CampaignModule instance,
      TalvotixTracker account, DialogObserver dialogObserver, CampaignPresenter analytics,
      ObstacleManager inApp, AppScope appScope) {
    return Preconditions.checkNotNullFromProvides((instance.provideNotificationCampaignHandler(account, dialogObserver, analytics, inApp, appScope)));
  }

  @Override
  public CampaignHandler<?> get() {
    // Java evaluates arguments left to right, so accountProvider is read first and
    // appScopeProvider last.
    return provideNotificationCampaignHandler(module, accountProvider.get(), dialogObserverProvider.get(), analyticsProvider.get(), inAppProvider.get(), appScopeProvider.get());
  }
}
