/*
 * Exposes an InAppCampaignHandler as a CampaignHandler<?> for dependency injection, with
 * CampaignModule choosing the handler actually returned. get() obtains the concrete handler from
 * its provider on every call and passes it to provideLtoInAppCampaignHandler, which throws instead
 * of returning null.
 */
package app.di2;

import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;
import com.jalralix.threetiles.gandalf.campaignHandlers.InAppCampaignHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LtoInAppCampaignHandlerFactory implements Factory<CampaignHandler<?>> {
  public final CampaignModule module;

  public final Provider<InAppCampaignHandler> handlerProvider;

  public LtoInAppCampaignHandlerFactory(CampaignModule module,
      Provider<InAppCampaignHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CampaignHandler<?> get() {
    return provideLtoInAppCampaignHandler(module, handlerProvider.get());
  }

  public static LtoInAppCampaignHandlerFactory create(CampaignModule module,
      Provider<InAppCampaignHandler> handlerProvider) {
    return new LtoInAppCampaignHandlerFactory(module, handlerProvider);
  }

  public static CampaignHandler<?> provideLtoInAppCampaignHandler(CampaignModule instance,
      InAppCampaignHandler handler) {
    // The result is typed only as CampaignHandler<?>, so callers lose the concrete handler type. A
    // null from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideLtoInAppCampaignHandler(handler));
  }
}
