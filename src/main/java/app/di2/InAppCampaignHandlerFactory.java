package app.di2;

import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;
import com.jalralix.threetiles.gandalf.campaignHandlers.InAppCampaignHandler;

/**
 * The only input is an InAppCampaignHandler from its own provider, fetched anew on each get().
 */
@SuppressWarnings("unchecked")
public final class InAppCampaignHandlerFactory implements gt.b_2<CampaignHandler<?>> {
  public final CampaignModule module;

  public final gt.f<InAppCampaignHandler> inAppCampaignHandlerProvider;

  public InAppCampaignHandlerFactory(CampaignModule module,
      gt.f<InAppCampaignHandler> inAppCampaignHandlerProvider) {
    this.module = module;
    this.inAppCampaignHandlerProvider = inAppCampaignHandlerProvider;
  }

  @Override
  public CampaignHandler<?> get() {
    return provideInAppCampaignHandler(module,
        inAppCampaignHandlerProvider.get());
  }

  /**
   * The declared result is CampaignHandler<?>. Callers of get() therefore see only the general
   * handler type, whatever concrete object the module returns.
   */
  public static CampaignHandler<?> provideInAppCampaignHandler(CampaignModule campaignModule,
      InAppCampaignHandler inAppCampaignHandler) {
    return gt.e.checkNotNullFromProvides(campaignModule.provideInAppCampaignHandler(inAppCampaignHandler));
  }

  public static InAppCampaignHandlerFactory create(CampaignModule module,
      gt.f<InAppCampaignHandler> inAppCampaignHandlerProvider) {
    return new InAppCampaignHandlerFactory(module, inAppCampaignHandlerProvider);
  }
}
