/*
 * Dagger members injector for MetaEditorDialog: it holds one Provider per dependency, and
 * injectMembers pulls a value from each and writes it into the dialog. The two fields owned by the
 * base dialog fragment go through BaseDialogFragmentMembersInjector, and the three declared on the
 * editor dialog use this class's static setters.
 */
package com.jalralix.threetiles.meta.editor.view;

import com.jalralix.threetiles.dialogs.DialogObserver;
import com.jalralix.threetiles.dialogs.BaseDialogFragmentMembersInjector;
import com.jalralix.threetiles.dialogs.manager.DialogManager;

import dagger.internal.Provider;

import app.meta.BitmapLoader;

import app.sound.SoundEffectPlayer;

import onboarding.OnboardingController;

import dagger.MembersInjector;

public final class MetaEditorDialog_MembersInjector implements MembersInjector<MetaEditorDialog> {
  public final Provider<DialogManager> dialogManagerProvider;

  public final Provider<DialogObserver> dialogObserverProvider;

  public final Provider<OnboardingController> onboardingControllerProvider;

  public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;

  public final Provider<BitmapLoader> resourceLoaderProvider;

  /**
   * Parameter order is sound player, observer, resource loader, dialog manager, onboarding
   * controller, which differs from the field order, so create must pass them the same way.
   */
  public MetaEditorDialog_MembersInjector(Provider<SoundEffectPlayer> soundEffectPlayerProvider, Provider<DialogObserver> dialogObserverProvider, Provider<BitmapLoader> resourceLoaderProvider, Provider<DialogManager> dialogManagerProvider, Provider<OnboardingController> onboardingControllerProvider) {
    this.soundEffectPlayerProvider = soundEffectPlayerProvider;
    this.dialogObserverProvider = dialogObserverProvider;
    this.resourceLoaderProvider = resourceLoaderProvider;
    this.dialogManagerProvider = dialogManagerProvider;
    this.onboardingControllerProvider = onboardingControllerProvider;
  }

  /**
   * Same as the constructor, with the arguments in the same order.
   */
  public static MembersInjector<MetaEditorDialog> create(Provider<SoundEffectPlayer> soundEffectPlayerProvider, Provider<DialogObserver> dialogObserverProvider, Provider<BitmapLoader> resourceLoaderProvider, Provider<DialogManager> dialogManagerProvider, Provider<OnboardingController> onboardingControllerProvider) {
    return new MetaEditorDialog_MembersInjector(soundEffectPlayerProvider, dialogObserverProvider, resourceLoaderProvider, dialogManagerProvider, onboardingControllerProvider);
  }

  /**
   * Static setters let injection code write a field without an injector instance; each one only
   * assigns, so passing null stores null.
   */
  public static void injectDialogManager(MetaEditorDialog dialog, DialogManager dialogManager) {
    dialog.dialogManager = dialogManager;
  }

  public static void injectOnboardingController(MetaEditorDialog dialog, OnboardingController onboardingController) {
    dialog.onboardingController = onboardingController;
  }

  public static void injectResourceLoader(MetaEditorDialog dialog, BitmapLoader resourceLoader) {
    dialog.resourceLoader = resourceLoader;
  }

  /**
   * Each call asks all five providers for a value; the base-class fields are filled first, then
   * the dialog's own three.
   */
  public void injectMembers(MetaEditorDialog dialog) {
    BaseDialogFragmentMembersInjector.injectSoundEffectPlayer(dialog, this.soundEffectPlayerProvider.get());
    BaseDialogFragmentMembersInjector.injectDialogObserver(dialog, this.dialogObserverProvider.get());
    injectResourceLoader(dialog, this.resourceLoaderProvider.get());
    injectDialogManager(dialog, this.dialogManagerProvider.get());
    injectOnboardingController(dialog, this.onboardingControllerProvider.get());
  }
}
