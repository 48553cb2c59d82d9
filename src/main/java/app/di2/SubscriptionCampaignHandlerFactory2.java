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

/**
 * Builds a SubscriptionCampaignHandler from CampaignModule and eight providers. Nothing is cached,
 * so every get() calls all eight providers and the module again.
 */
@SuppressWarnings("unchecked")
public final class SubscriptionCampaignHandlerFactory2 implements gt.b_2<SubscriptionCampaignHandler> {
  public final CampaignModule module;

  public final gt.f<SubscriptionManager> subscriptionManagerProvider;

  public final gt.f<TalvotixTracker> userProvider;

  public final gt.f<DialogManager> dialogManagerProvider;

  public final gt.f<CampaignPresenter> sessionProvider;

  public final gt.f<DialogObserver> dialogObserverProvider;

  public final gt.f<ObstacleManager> progressProvider;

  public final gt.f<AppScope> localStorageProvider;

  public final gt.f<AnalyticsTracker> subscriptionTrackerProvider;

  /**
   * The constructor stores the providers without calling them. No dependency is created until
   * get().
   */
  public SubscriptionCampaignHandlerFactory2(CampaignModule module,
      gt.f<SubscriptionManager> subscriptionManagerProvider,
      gt.f<TalvotixTracker> userProvider, gt.f<DialogManager> dialogManagerProvider,
      gt.f<CampaignPresenter> sessionProvider,
      gt.f<DialogObserver> dialogObserverProvider,
      gt.f<ObstacleManager> progressProvider, gt.f<AppScope> localStorageProvider,
      gt.f<AnalyticsTracker> subscriptionTrackerProvider) {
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
    // The providers are asked left to right in this order. If one throws, the ones after it and
    // the module are never reached.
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

  /**
   * The parameter order must match the module method. All eight types differ, so a swap is a
   * compile error rather than a miswiring. Go by type: session is a CampaignPresenter, progress is
   * an ObstacleManager, localStorage is an AppScope and subscriptionTracker is an
   * AnalyticsTracker.
   */
  public static SubscriptionCampaignHandler provideCommonSubscriptionCampaignHandler(CampaignModule campaignModule,
      SubscriptionManager subscriptionManager, TalvotixTracker user, DialogManager dialogManager,
      CampaignPresenter session, DialogObserver dialogObserver, ObstacleManager progress,
      AppScope localStorage, AnalyticsTracker subscriptionTracker) {
    return gt.e.checkNotNullFromProvides(campaignModule.provideCommonSubscriptionCampaignHandler(subscriptionManager, user, dialogManager, session, dialogObserver, progress, localStorage, subscriptionTracker));
  }

  public static SubscriptionCampaignHandlerFactory2 create(CampaignModule module,
      gt.f<SubscriptionManager> subscriptionManagerProvider,
      gt.f<TalvotixTracker> userProvider, gt.f<DialogManager> dialogManagerProvider,
      gt.f<CampaignPresenter> sessionProvider,
      gt.f<DialogObserver> dialogObserverProvider,
      gt.f<ObstacleManager> progressProvider, gt.f<AppScope> localStorageProvider,
      gt.f<AnalyticsTracker> subscriptionTrackerProvider) {
    return new SubscriptionCampaignHandlerFactory2(module, subscriptionManagerProvider, userProvider, dialogManagerProvider, sessionProvider, dialogObserverProvider, progressProvider, localStorageProvider, subscriptionTrackerProvider);
  }
}
