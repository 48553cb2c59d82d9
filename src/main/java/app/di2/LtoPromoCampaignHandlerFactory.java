/*
 * Exposes a PromoCampaignHandler as a CampaignHandler<?> for dependency injection, with
 * CampaignModule choosing what is returned. Each get() call pulls a fresh lookup from
 * handlerProvider and feeds it to provideLtoPromoCampaignHandler, which converts a null module
 * result into an exception.
 */
package app.di2;

import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;
import com.jalralix.threetiles.gandalf.campaignHandlers.PromoCampaignHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LtoPromoCampaignHandlerFactory implements Factory<CampaignHandler<?>> {
  public final CampaignModule module;

  public final Provider<PromoCampaignHandler> handlerProvider;

  public LtoPromoCampaignHandlerFactory(CampaignModule module,
      Provider<PromoCampaignHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CampaignHandler<?> get() {
    return provideLtoPromoCampaignHandler(module, handlerProvider.get());
  }

  public static LtoPromoCampaignHandlerFactory create(CampaignModule module,
      Provider<PromoCampaignHandler> handlerProvider) {
    return new LtoPromoCampaignHandlerFactory(module, handlerProvider);
  }

  public static CampaignHandler<?> provideLtoPromoCampaignHandler(CampaignModule instance,
      PromoCampaignHandler handler) {
    // The concrete PromoCampaignHandler type is erased to CampaignHandler<?> in the return value.
    // A null from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLtoPromoCampaignHandler(handler));
  }
}
