/*
 * Builds a SubscriptionCampaignHandler by passing eight resolved dependencies to
 * CampaignModule.provideCommonSubscriptionCampaignHandler. The constructor stores the module and
 * the eight providers. Each get() queries them in declaration order and forwards the results
 * through the static method, which throws if the module returns null. Some field names differ from
 * their types, so the types decide which module parameter each value fills.
 */
package app.di2;

import app.analytics.AnalyticsTracker;
import appscope.AppScope;
import campaign.CampaignPresenter;
import com.jalralix.threetiles.dialogs.DialogObserver;
import com.jalralix.threetiles.dialogs.manager.DialogManager;
import com.jalralix.threetiles.gandalf.campaignHandlers.SubscriptionCampaignHandler;
import com.jalralix.threetiles.subscription.SubscriptionManager;
import app.obstacles.ObstacleManager;
import app.campaign.promo.TalvotixTracker;

@SuppressWarnings("unchecked")
public final class SubscriptionCampaignHandlerFactory2 implements dagger.internal.Factory<SubscriptionCampaignHandler> {
  public final CampaignModule module;

  public final dagger.internal.Provider<SubscriptionManager> subscriptionManagerProvider;

  public final dagger.internal.Provider<TalvotixTracker> userProvider;

  public final dagger.internal.Provider<DialogManager> dialogManagerProvider;

  /**
   * Yields a CampaignPresenter, passed to the module as session.
   */
  public final dagger.internal.Provider<CampaignPresenter> sessionProvider;

  public final dagger.internal.Provider<DialogObserver> dialogObserverProvider;

  /**
   * Yields an ObstacleManager, passed as progress.
   */
  public final dagger.internal.Provider<ObstacleManager> progressProvider;

  /**
   * Yields an AppScope, passed as localStorage.
   */
  public final dagger.internal.Provider<AppScope> localStorageProvider;

  /**
   * Yields an AnalyticsTracker, passed as subscriptionTracker.
   */
  public final dagger.internal.Provider<AnalyticsTracker> subscriptionTrackerProvider;

  public SubscriptionCampaignHandlerFactory2(CampaignModule module,
      dagger.internal.Provider<SubscriptionManager> subscriptionManagerProvider,
      dagger.internal.Provider<TalvotixTracker> userProvider, dagger.internal.Provider<DialogManager> dialogManagerProvider,
      dagger.internal.Provider<CampaignPresenter> sessionProvider,
      dagger.internal.Provider<DialogObserver> dialogObserverProvider,
      dagger.internal.Provider<ObstacleManager> progressProvider, dagger.internal.Provider<AppScope> localStorageProvider,
      dagger.internal.Provider<AnalyticsTracker> subscriptionTrackerProvider) {
    this.module = module;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.userProvider = userProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.sessionProvider = sessionProvider;
    this.dialogObserverProvider = dialogObserverProvider;
    this.progressProvider = progressProvider;
    this.localStorageProvider = localStorageProvider;
    this.subscriptionTrackerProvider = subscriptionTrackerProvider;
  }

  @Override
  public SubscriptionCampaignHandler get() {
    // Arguments are evaluated left to right, so each of the eight providers is queried once per
    // call in field order. Nothing is cached here, so repeated calls rely on provider scoping for
    // any reuse.
    return provideCommonSubscriptionCampaignHandler(module,
        subscriptionManagerProvider.get(),
        userProvider.get(),
        dialogManagerProvider.get(),
        sessionProvider.get(),
        dialogObserverProvider.get(),
        progressProvider.get(),
        localStorageProvider.get(),
        subscriptionTrackerProvider.get());
  }

  public static SubscriptionCampaignHandler provideCommonSubscriptionCampaignHandler(CampaignModule campaignModule,
      SubscriptionManager subscriptionManager, TalvotixTracker user, DialogManager dialogManager,
      CampaignPresenter session, DialogObserver dialogObserver, ObstacleManager progress,
      AppScope localStorage, AnalyticsTracker subscriptionTracker) {
    // The argument order must match the module method. A null return from the module throws a
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(campaignModule.provideCommonSubscriptionCampaignHandler(subscriptionManager, user, dialogManager, session, dialogObserver, progress, localStorage, subscriptionTracker));
  }

  /**
   * Same result as the constructor, with the same nine arguments in the same order.
   */
  public static SubscriptionCampaignHandlerFactory2 create(CampaignModule module,
      dagger.internal.Provider<SubscriptionManager> subscriptionManagerProvider,
      dagger.internal.Provider<TalvotixTracker> userProvider, dagger.internal.Provider<DialogManager> dialogManagerProvider,
      dagger.internal.Provider<CampaignPresenter> sessionProvider,
      dagger.internal.Provider<DialogObserver> dialogObserverProvider,
      dagger.internal.Provider<ObstacleManager> progressProvider, dagger.internal.Provider<AppScope> localStorageProvider,
      dagger.internal.Provider<AnalyticsTracker> subscriptionTrackerProvider) {
    return new SubscriptionCampaignHandlerFactory2(module, subscriptionManagerProvider, userProvider, dialogManagerProvider, sessionProvider, dialogObserverProvider, progressProvider, localStorageProvider, subscriptionTrackerProvider);
  }
}
