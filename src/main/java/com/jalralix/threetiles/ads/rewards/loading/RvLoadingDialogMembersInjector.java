/*
 * Fills the injected fields of an RvLoadingDialog from three Dagger providers. The constructor or
 * create stores them. injectMembers reads each provider once per call, sends the sound player and
 * dialog observer through the base-dialog injector, and assigns remoteConfig directly.
 */
package com.jalralix.threetiles.ads.rewards.loading;

import app.remoteconfig.RemoteConfig;
import app.sound.SoundEffectPlayer;
import com.jalralix.threetiles.dialogs.BaseDialogFragmentMembersInjector;
import com.jalralix.threetiles.dialogs.DialogObserver;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class RvLoadingDialogMembersInjector implements MembersInjector<RvLoadingDialog> {
  public final Provider<DialogObserver> dialogObserverProvider;

  public final Provider<RemoteConfig> remoteConfigProvider;

  public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;

  /**
   * The arguments come in the order sound player, dialog observer, remote config, not the field
   * declaration order.
   */
  public RvLoadingDialogMembersInjector(Provider<SoundEffectPlayer> soundEffectPlayerProvider,
      Provider<DialogObserver> dialogObserverProvider,
      Provider<RemoteConfig> remoteConfigProvider) {
    this.soundEffectPlayerProvider = soundEffectPlayerProvider;
    this.dialogObserverProvider = dialogObserverProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<RvLoadingDialog> create(
      Provider<SoundEffectPlayer> soundEffectPlayer, Provider<DialogObserver> dialogObserver,
      Provider<RemoteConfig> remoteConfig) {
    return new RvLoadingDialogMembersInjector(soundEffectPlayer, dialogObserver, remoteConfig);
  }

  /**
   * Static, so the field can be set without an injector instance or providers.
   */
  public static void injectRemoteConfig(RvLoadingDialog instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  @Override
  public void injectMembers(RvLoadingDialog instance) {
    // get() runs on every injection, so whether dialogs share these objects depends on each
    // provider's scoping.
    BaseDialogFragmentMembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
    BaseDialogFragmentMembersInjector.injectDialogObserver(instance, this.dialogObserverProvider.get());
    injectRemoteConfig(instance, this.remoteConfigProvider.get());
  }
}
