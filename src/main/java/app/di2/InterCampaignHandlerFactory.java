/*
 * Produces a CampaignHandler<?> from an InterAdController and DebugPreferences through
 * CampaignModule.provideInterCampaignHandler. The constructor keeps the module and both providers.
 * Each get() resolves both providers in order and delegates to the static method, which throws if
 * the module returns null.
 */
package app.di2;

import app.ads.inter.InterAdController;
import com.jalralix.threetiles.debug.DebugPreferences;
import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;

@SuppressWarnings("unchecked")
public final class InterCampaignHandlerFactory implements dagger.internal.Factory<CampaignHandler<?>> {
  public final CampaignModule module;

  /**
   * Yields an InterAdController, passed to the module as campaignEvent.
   */
  public final dagger.internal.Provider<InterAdController> campaignEventProvider;

  /**
   * Yields DebugPreferences, passed as the module's debugSettings argument.
   */
  public final dagger.internal.Provider<DebugPreferences> debugSettingsProvider;

  public InterCampaignHandlerFactory(CampaignModule module,
      dagger.internal.Provider<InterAdController> campaignEventProvider,
      dagger.internal.Provider<DebugPreferences> debugSettingsProvider) {
    this.module = module;
    this.campaignEventProvider = campaignEventProvider;
    this.debugSettingsProvider = debugSettingsProvider;
  }

  @Override
  public CampaignHandler<?> get() {
    return provideInterCampaignHandler(module,
        campaignEventProvider.get(),
        debugSettingsProvider.get());
  }

  public static CampaignHandler<?> provideInterCampaignHandler(CampaignModule campaignModule,
      InterAdController campaignEvent, DebugPreferences debugSettings) {
    // checkNotNullFromProvides throws a NullPointerException on a null module result.
    return dagger.internal.Preconditions.checkNotNullFromProvides(campaignModule.provideInterCampaignHandler(campaignEvent, debugSettings));
  }

  public static InterCampaignHandlerFactory create(CampaignModule module,
      dagger.internal.Provider<InterAdController> campaignEventProvider,
      dagger.internal.Provider<DebugPreferences> debugSettingsProvider) {
    return new InterCampaignHandlerFactory(module, campaignEventProvider, debugSettingsProvider);
  }
}
