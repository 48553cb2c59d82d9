/*
 * Exposes a BonusCampaignHandler under the type CampaignHandler<?> by passing it to
 * CampaignModule.provideLtoBonusCampaignHandler. The input is the same type that
 * BonusCampaignHandlerFactory2 produces. get() resolves the provider once per call, and a null
 * module result throws.
 */
package app.di2;

import com.jalralix.threetiles.gandalf.campaignHandlers.BonusCampaignHandler;
import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;

@SuppressWarnings("unchecked")
public final class LtoBonusCampaignHandlerFactory implements dagger.internal.Factory<CampaignHandler<?>> {
  public final CampaignModule module;

  /**
   * Yields the BonusCampaignHandler that the module turns into the returned CampaignHandler<?>.
   */
  public final dagger.internal.Provider<BonusCampaignHandler> bonusHandlerProvider;

  public LtoBonusCampaignHandlerFactory(CampaignModule module,
      dagger.internal.Provider<BonusCampaignHandler> bonusHandlerProvider) {
    this.module = module;
    this.bonusHandlerProvider = bonusHandlerProvider;
  }

  @Override
  public CampaignHandler<?> get() {
    return provideLtoBonusCampaignHandler(module,
        bonusHandlerProvider.get());
  }

  public static CampaignHandler<?> provideLtoBonusCampaignHandler(CampaignModule campaignModule,
      BonusCampaignHandler bonusHandler) {
    // A null return from the module throws a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(campaignModule.provideLtoBonusCampaignHandler(bonusHandler));
  }

  public static LtoBonusCampaignHandlerFactory create(CampaignModule module,
      dagger.internal.Provider<BonusCampaignHandler> bonusHandlerProvider) {
    return new LtoBonusCampaignHandlerFactory(module, bonusHandlerProvider);
  }
}
