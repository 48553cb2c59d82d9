/*
 * Exposes an InAppCampaignHandler under the wider type CampaignHandler<?>. It does this by
 * resolving the handler from its provider and passing it to
 * CampaignModule.provideInAppCampaignHandler. The static method rejects a null result, so callers
 * of get() receive either a handler or an exception.
 */
package app.di2;

import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;
import com.jalralix.threetiles.gandalf.campaignHandlers.InAppCampaignHandler;

@SuppressWarnings("unchecked")
public final class InAppCampaignHandlerFactory implements dagger.internal.Factory<CampaignHandler<?>> {
  public final CampaignModule module;

  public final dagger.internal.Provider<InAppCampaignHandler> inAppCampaignHandlerProvider;

  public InAppCampaignHandlerFactory(CampaignModule module,
      dagger.internal.Provider<InAppCampaignHandler> inAppCampaignHandlerProvider) {
    this.module = module;
    this.inAppCampaignHandlerProvider = inAppCampaignHandlerProvider;
  }

  @Override
  public CampaignHandler<?> get() {
    return provideInAppCampaignHandler(module,
        inAppCampaignHandlerProvider.get());
  }

  public static CampaignHandler<?> provideInAppCampaignHandler(CampaignModule campaignModule,
      InAppCampaignHandler inAppCampaignHandler) {
    // The module receives the concrete handler and returns it as a CampaignHandler<?>. A null
    // return throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(campaignModule.provideInAppCampaignHandler(inAppCampaignHandler));
  }

  public static InAppCampaignHandlerFactory create(CampaignModule module,
      dagger.internal.Provider<InAppCampaignHandler> inAppCampaignHandlerProvider) {
    return new InAppCampaignHandlerFactory(module, inAppCampaignHandlerProvider);
  }
}
