/*
 * Exposes a RewardedVideoCampaignHandler as a CampaignHandler<?> for dependency injection, letting
 * CampaignModule decide the returned handler. get() obtains the concrete handler from its provider
 * at request time and hands it to provideLtoRewardedVideoCampaignHandler, which throws rather than
 * returning null.
 */
package app.di2;

import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;
import com.jalralix.threetiles.gandalf.campaignHandlers.RewardedVideoCampaignHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LtoRewardedVideoCampaignHandlerFactory implements Factory<CampaignHandler<?>> {
  public final CampaignModule module;

  public final Provider<RewardedVideoCampaignHandler> handlerProvider;

  public LtoRewardedVideoCampaignHandlerFactory(CampaignModule module,
      Provider<RewardedVideoCampaignHandler> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CampaignHandler<?> get() {
    // The handler is resolved here on each call. The factory keeps no instance, so any reuse
    // depends on how handlerProvider was bound.
    return provideLtoRewardedVideoCampaignHandler(module, handlerProvider.get());
  }

  public static LtoRewardedVideoCampaignHandlerFactory create(CampaignModule module,
      Provider<RewardedVideoCampaignHandler> handlerProvider) {
    return new LtoRewardedVideoCampaignHandlerFactory(module, handlerProvider);
  }

  public static CampaignHandler<?> provideLtoRewardedVideoCampaignHandler(CampaignModule instance,
      RewardedVideoCampaignHandler handler) {
    return Preconditions.checkNotNullFromProvides(instance.provideLtoRewardedVideoCampaignHandler(handler));
  }
}
