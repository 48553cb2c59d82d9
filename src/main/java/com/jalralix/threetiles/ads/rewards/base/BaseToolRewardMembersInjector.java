/*
 * Fills the injected fields of a BaseToolRewardDialogFragment from three Dagger providers. The
 * constructor or the static create factory stores the providers. injectMembers then takes one
 * value from each, passes the sound player and dialog observer to the shared base-dialog injector,
 * and writes the remote config straight into the fragment.
 */
package com.jalralix.threetiles.ads.rewards.base;

import app.remoteconfig.RemoteConfig;
import app.sound.SoundEffectPlayer;
import com.jalralix.threetiles.dialogs.BaseDialogFragmentMembersInjector;
import com.jalralix.threetiles.dialogs.DialogObserver;
import com.jalralix.threetiles.inapps.mix.BaseOfferViewModel;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class BaseToolRewardMembersInjector<VM extends BaseOfferViewModel> implements MembersInjector<BaseToolRewardDialogFragment<VM>> {
  public final Provider<DialogObserver> dialogObserverProvider;

  public final Provider<RemoteConfig> remoteConfigProvider;

  public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;

  /**
   * The parameter order is sound player, dialog observer, remote config, which differs from the
   * field order. create passes its arguments through in that same order.
   */
  public BaseToolRewardMembersInjector(Provider<SoundEffectPlayer> soundEffectPlayerProvider,
      Provider<DialogObserver> dialogObserverProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.soundEffectPlayerProvider = soundEffectPlayerProvider;
    this.dialogObserverProvider = dialogObserverProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static <VM extends BaseOfferViewModel> MembersInjector<BaseToolRewardDialogFragment<VM>> create(
      Provider<SoundEffectPlayer> soundEffectPlayer, Provider<DialogObserver> dialogObserver,
      Provider<RemoteConfig> remoteConfig) {
    return new BaseToolRewardMembersInjector<VM>(soundEffectPlayer, dialogObserver, remoteConfig);
  }

  /**
   * Static and stateless, so it can set remoteConfig without building an injector or any provider.
   */
  public static <VM extends BaseOfferViewModel> void injectRemoteConfig(
      BaseToolRewardDialogFragment<VM> instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  @Override
  public void injectMembers(BaseToolRewardDialogFragment<VM> instance) {
    // Each provider's get() is called on every injection, so the provider's own scoping decides
    // whether fragments share an instance.
    BaseDialogFragmentMembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
    BaseDialogFragmentMembersInjector.injectDialogObserver(instance, this.dialogObserverProvider.get());
    injectRemoteConfig(instance, this.remoteConfigProvider.get());
  }
}
