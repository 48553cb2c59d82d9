/*
 * Passes a RewardedVideoCampaignHandler from its provider through
 * CampaignModule.provideRewardedVideoCampaignHandler and returns the result typed as
 * CampaignHandler<?>. It has the same shape as the promo handler factory: one module, one
 * provider, a static helper that makes the call and the null check, and get() feeding that helper.
 */
package app.di2;

import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;
import com.jalralix.threetiles.gandalf.campaignHandlers.RewardedVideoCampaignHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RewardedVideoCampaignHandlerFactory implements Factory<CampaignHandler<?>> {
  public final CampaignModule module;

  public final Provider<RewardedVideoCampaignHandler> rewardedVideoHandlerProvider;

  public RewardedVideoCampaignHandlerFactory(CampaignModule module,
      Provider<RewardedVideoCampaignHandler> rewardedVideoHandlerProvider) {
    this.module = module;
    this.rewardedVideoHandlerProvider = rewardedVideoHandlerProvider;
  }

  public static RewardedVideoCampaignHandlerFactory create(CampaignModule module,
      Provider<RewardedVideoCampaignHandler> rewardedVideoHandlerProvider) {
    return new RewardedVideoCampaignHandlerFactory(module, rewardedVideoHandlerProvider);
  }

  /**
   * Whatever CampaignHandler the module returns is passed on unchanged, unless it is null, which
   * throws NullPointerException.
   */
  public static CampaignHandler<?> provideRewardedVideoCampaignHandler(CampaignModule instance,
      RewardedVideoCampaignHandler rewardedVideoHandler) {
    return Preconditions.checkNotNullFromProvides((instance.provideRewardedVideoCampaignHandler(rewardedVideoHandler)));
  }

  @Override
  public CampaignHandler<?> get() {
    return provideRewardedVideoCampaignHandler(module, rewardedVideoHandlerProvider.get());
  }
}
