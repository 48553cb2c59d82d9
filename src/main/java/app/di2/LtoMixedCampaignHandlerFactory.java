/*
 * Exposes a MixedCampaignHandler as a CampaignHandler<?> for dependency injection, letting
 * CampaignModule decide what to return for it. get() resolves the concrete handler through its
 * provider on each call, then routes it through provideLtoMixedCampaignHandler, which throws on a
 * null result.
 */
package app.di2;

import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;
import com.jalralix.threetiles.gandalf.campaignHandlers.MixedCampaignHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LtoMixedCampaignHandlerFactory implements Factory<CampaignHandler<?>> {
  public final CampaignModule module;

  public final Provider<MixedCampaignHandler> handlerProvider;

  public LtoMixedCampaignHandlerFactory(CampaignModule module,
      Provider<MixedCampaignHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CampaignHandler<?> get() {
    return provideLtoMixedCampaignHandler(module, handlerProvider.get());
  }

  public static LtoMixedCampaignHandlerFactory create(CampaignModule module,
      Provider<MixedCampaignHandler> handlerProvider) {
    return new LtoMixedCampaignHandlerFactory(module, handlerProvider);
  }

  public static CampaignHandler<?> provideLtoMixedCampaignHandler(CampaignModule instance,
      MixedCampaignHandler handler) {
    // This calls the module's provideLtoMixedCampaignHandler; MixedCampaignHandlerFactory2 passes
    // the same handler type to a different module method.
    return Preconditions.checkNotNullFromProvides(instance.provideLtoMixedCampaignHandler(handler));
  }
}
