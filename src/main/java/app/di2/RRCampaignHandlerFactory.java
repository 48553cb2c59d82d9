/*
 * Builds the RR CampaignHandler<?> by reading five dependencies from providers. It passes them,
 * with the held CampaignModule, to provideRRCampaignHandler. The provider fields are named after
 * the static method's parameters rather than their types, so the field comments pair each one with
 * what it yields.
 */
package app.di2;

import com.jalralix.threetiles.dialogs.DialogObserver;
import com.jalralix.threetiles.gandalf.campaignHandlers.CampaignHandler;

import app.campaign.promo.TalvotixTracker;
import app.store.StoreLauncher;
import app.remoteconfig.RemoteConfig;
import app.di.AppConfig;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RRCampaignHandlerFactory implements Factory<CampaignHandler<?>> {
  public final CampaignModule module;

  /**
   * Supplies the TalvotixTracker passed as the account argument.
   */
  public final Provider<TalvotixTracker> accountProvider;

  public final Provider<DialogObserver> dialogObserverProvider;

  /**
   * Yields a StoreLauncher, passed to the module as rr.
   */
  public final Provider<StoreLauncher> rrProvider;

  /**
   * Yields the RemoteConfig passed to the module as reward.
   */
  public final Provider<RemoteConfig> rewardProvider;

  /**
   * Yields the AppConfig passed to the module as rrInventory.
   */
  public final Provider<AppConfig> rrInventoryProvider;

  public RRCampaignHandlerFactory(CampaignModule module,
      Provider<TalvotixTracker> accountProvider, Provider<DialogObserver> dialogObserverProvider,
      Provider<StoreLauncher> rrProvider, Provider<RemoteConfig> rewardProvider,
      Provider<AppConfig> rrInventoryProvider) {
    this.module = module;
    this.accountProvider = accountProvider;
    this.dialogObserverProvider = dialogObserverProvider;
    this.rrProvider = rrProvider;
    this.rewardProvider = rewardProvider;
    this.rrInventoryProvider = rrInventoryProvider;
  }

  public static RRCampaignHandlerFactory create(CampaignModule module,
      Provider<TalvotixTracker> accountProvider, Provider<DialogObserver> dialogObserverProvider,
      Provider<StoreLauncher> rrProvider, Provider<RemoteConfig> rewardProvider,
      Provider<AppConfig> rrInventoryProvider) {
    return new RRCampaignHandlerFactory(module, accountProvider, dialogObserverProvider, rrProvider, rewardProvider, rrInventoryProvider);
  }

  /**
   * Argument order follows the module method: account, dialogObserver, rr, reward, rrInventory. A
   * null result throws NullPointerException.
   */
  public static CampaignHandler<?> provideRRCampaignHandler(CampaignModule instance,
      TalvotixTracker account, DialogObserver dialogObserver, StoreLauncher rr,
      RemoteConfig reward, AppConfig rrInventory) {
    return Preconditions.checkNotNullFromProvides((instance.provideRRCampaignHandler(account, dialogObserver, rr, reward, rrInventory)));
  }

  @Override
  public CampaignHandler<?> get() {
    return provideRRCampaignHandler(module, accountProvider.get(), dialogObserverProvider.get(), rrProvider.get(), rewardProvider.get(), rrInventoryProvider.get());
  }
}
