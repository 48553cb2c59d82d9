/*
 * Fills a BaseDialogFragment's sound effect player and dialog observer fields from Dagger
 * providers. injectMembers asks each provider for a value on every call and assigns it through the
 * static setters, which can also be used on their own.
 */
package com.jalralix.threetiles.dialogs;

import dagger.MembersInjector;
import dagger.internal.Provider;
import app.sound.SoundEffectPlayer;

public final class BaseDialogFragmentMembersInjector<VM extends BaseDialogViewModel<?>> implements MembersInjector<BaseDialogFragment<VM>> {
  public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;

  public final Provider<DialogObserver> dialogObserverProvider;

  public BaseDialogFragmentMembersInjector(Provider<SoundEffectPlayer> soundEffectPlayerProvider,
      Provider<DialogObserver> dialogObserverProvider) {
    this.soundEffectPlayerProvider = soundEffectPlayerProvider;
    this.dialogObserverProvider = dialogObserverProvider;
  }

  /**
   * Same result as the constructor, but lets VM be inferred at the call site.
   */
  public static <VM extends BaseDialogViewModel<?>> MembersInjector<BaseDialogFragment<VM>> create(
      Provider<SoundEffectPlayer> soundEffectPlayerProvider,
      Provider<DialogObserver> dialogObserverProvider) {
    return new BaseDialogFragmentMembersInjector<VM>(soundEffectPlayerProvider, dialogObserverProvider);
  }

  public static <VM extends BaseDialogViewModel<?>> void injectSoundEffectPlayer(BaseDialogFragment<VM> instance,
      SoundEffectPlayer soundEffectPlayer) {
    // Plain field assignment, so the field must be visible to this class in the same package.
    instance.soundEffectPlayer = soundEffectPlayer;
  }

  public static <VM extends BaseDialogViewModel<?>> void injectDialogObserver(BaseDialogFragment<VM> instance,
      DialogObserver dialogObserver) {
    instance.dialogObserver = dialogObserver;
  }

  @Override
  public void injectMembers(BaseDialogFragment<VM> instance) {
    // The sound player is set before the observer, and each get() runs at injection time, not when
    // this injector is built.
    injectSoundEffectPlayer(instance, soundEffectPlayerProvider.get());
    injectDialogObserver(instance, dialogObserverProvider.get());
  }
}
