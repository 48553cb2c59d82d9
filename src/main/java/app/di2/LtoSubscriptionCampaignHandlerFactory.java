/*
 * Exposes a SubscriptionCampaignHandler as a CampaignHandler<?> for dependency injection, with
 * CampaignModule choosing the handler returned. get() resolves the concrete handler through its
 * provider every time and routes it through provideLtoSubscriptionCampaignHandler, which rejects a
 * null result.
 */
package app.di2;

import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;
import com.jalralix.threetiles.gandalf.campaignHandlers.SubscriptionCampaignHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LtoSubscriptionCampaignHandlerFactory implements Factory<CampaignHandler<?>> {
  public final CampaignModule module;

  public final Provider<SubscriptionCampaignHandler> handlerProvider;

  public LtoSubscriptionCampaignHandlerFactory(CampaignModule module,
      Provider<SubscriptionCampaignHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CampaignHandler<?> get() {
    return provideLtoSubscriptionCampaignHandler(module, handlerProvider.get());
  }

  public static LtoSubscriptionCampaignHandlerFactory create(CampaignModule module,
      Provider<SubscriptionCampaignHandler> handlerProvider) {
    return new LtoSubscriptionCampaignHandlerFactory(module, handlerProvider);
  }

  public static CampaignHandler<?> provideLtoSubscriptionCampaignHandler(CampaignModule instance,
      SubscriptionCampaignHandler handler) {
    // Callers see only CampaignHandler<?>, not the subscription type. A null from the module
    // becomes a NullPointerException here instead of reaching them.
    return Preconditions.checkNotNullFromProvides(instance.provideLtoSubscriptionCampaignHandler(handler));
  }
}
