/*
 * Fills an InfinityTutorialDialog's three dependencies, taking one value from each provider on
 * every injectMembers call. The sound player and dialog observer are set through the base class
 * injector's static setters. The time formatter is written straight into the dialog's field.
 */
package com.jalralix.threetiles.infinity.tutorial.view;

import com.jalralix.threetiles.dialogs.BaseDialogFragmentMembersInjector;
import com.jalralix.threetiles.dialogs.DialogObserver;

import app.badge.TimeFormatter;

import app.sound.SoundEffectPlayer;

import dagger.MembersInjector;

import dagger.internal.Provider;

public final class InfinityTutorialDialog_MembersInjector implements MembersInjector<InfinityTutorialDialog> {
  public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;

  public final Provider<DialogObserver> dialogObserverProvider;

  public final Provider<TimeFormatter> timeFormatterProvider;

  public InfinityTutorialDialog_MembersInjector(Provider<SoundEffectPlayer> soundEffectPlayerProvider,
      Provider<DialogObserver> dialogObserverProvider,
      Provider<TimeFormatter> timeFormatterProvider) {
    this.soundEffectPlayerProvider = soundEffectPlayerProvider;
    this.dialogObserverProvider = dialogObserverProvider;
    this.timeFormatterProvider = timeFormatterProvider;
  }

  public static MembersInjector<InfinityTutorialDialog> create(
      Provider<SoundEffectPlayer> soundEffectPlayerProvider,
      Provider<DialogObserver> dialogObserverProvider,
      Provider<TimeFormatter> timeFormatterProvider) {
    return new InfinityTutorialDialog_MembersInjector(soundEffectPlayerProvider, dialogObserverProvider, timeFormatterProvider);
  }

  @Override
  public void injectMembers(InfinityTutorialDialog instance) {
    // get() is called on every injection, so whether dialogs share an instance depends on each
    // provider's scope, not on this class.
    BaseDialogFragmentMembersInjector.injectSoundEffectPlayer(instance, soundEffectPlayerProvider.get());
    BaseDialogFragmentMembersInjector.injectDialogObserver(instance, dialogObserverProvider.get());
    injectTimeFormatter(instance, timeFormatterProvider.get());
  }

  public static void injectTimeFormatter(InfinityTutorialDialog instance,
      TimeFormatter timeFormatter) {
    // Direct field write: timeFormatter must stay visible from this package, and no null check is
    // made here.
    instance.timeFormatter = timeFormatter;
  }
}
