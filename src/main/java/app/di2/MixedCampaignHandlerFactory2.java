/*
 * Exposes a MixedCampaignHandler as a CampaignHandler<?> for dependency injection through
 * CampaignModule's provideMixedCampaignHandler. It takes the same handler type as
 * LtoMixedCampaignHandlerFactory but calls a different module method. get() resolves the handler
 * on every call and fails on a null result.
 */
package app.di2;

import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;
import com.jalralix.threetiles.gandalf.campaignHandlers.MixedCampaignHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MixedCampaignHandlerFactory2 implements Factory<CampaignHandler<?>> {
  public final CampaignModule module;

  public final Provider<MixedCampaignHandler> handlerProvider;

  public MixedCampaignHandlerFactory2(CampaignModule module,
      Provider<MixedCampaignHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CampaignHandler<?> get() {
    return provideMixedCampaignHandler(module, handlerProvider.get());
  }

  public static MixedCampaignHandlerFactory2 create(CampaignModule module,
      Provider<MixedCampaignHandler> handlerProvider) {
    return new MixedCampaignHandlerFactory2(module, handlerProvider);
  }

  public static CampaignHandler<?> provideMixedCampaignHandler(CampaignModule instance,
      MixedCampaignHandler handler) {
    // The concrete handler type is erased to CampaignHandler<?>. checkNotNullFromProvides throws
    // if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMixedCampaignHandler(handler));
  }
}
