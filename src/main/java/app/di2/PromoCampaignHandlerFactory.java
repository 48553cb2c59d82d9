/*
 * Exposes a PromoCampaignHandler as a CampaignHandler<?> by passing it through
 * CampaignModule.providePromoCampaignHandler. The rewarded video, notification and RR handler
 * factories in this package return the same CampaignHandler<?> type.
 */
package app.di2;

import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;
import com.jalralix.threetiles.gandalf.campaignHandlers.PromoCampaignHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PromoCampaignHandlerFactory implements Factory<CampaignHandler<?>> {
  public final CampaignModule module;

  public final Provider<PromoCampaignHandler> promoHandlerProvider;

  public PromoCampaignHandlerFactory(CampaignModule module,
      Provider<PromoCampaignHandler> promoHandlerProvider) {
    this.module = module;
    this.promoHandlerProvider = promoHandlerProvider;
  }

  public static PromoCampaignHandlerFactory create(CampaignModule module,
      Provider<PromoCampaignHandler> promoHandlerProvider) {
    return new PromoCampaignHandlerFactory(module, promoHandlerProvider);
  }

  /**
   * The module receives the concrete handler from promoHandlerProvider and decides which
   * CampaignHandler comes back; a null result raises NullPointerException.
   */
  public static CampaignHandler<?> providePromoCampaignHandler(CampaignModule instance,
      PromoCampaignHandler promoHandler) {
    return Preconditions.checkNotNullFromProvides((instance.providePromoCampaignHandler(promoHandler)));
  }

  @Override
  public CampaignHandler<?> get() {
    return providePromoCampaignHandler(module, promoHandlerProvider.get());
  }
}
