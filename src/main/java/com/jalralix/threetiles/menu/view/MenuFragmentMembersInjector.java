/*
 * Dagger members injector for MenuFragment. It holds one provider per dependency and writes each
 * resolved value straight into the fragment's fields. Static setters let single fields be assigned
 * without an injector instance.
 */
package com.jalralix.threetiles.menu.view;

import com.jalralix.threetiles.boosters.StarManager;
import com.jalralix.threetiles.dialogs.manager.DialogManager;
import com.jalralix.threetiles.menu.view.tools.MenuTouchBlocker;
import com.jalralix.threetiles.meta.core.MetaImageHolder;

import com.jalralix.threetiles.core.fragments.BaseFragment_MembersInjector;
import dagger.MembersInjector;
import observer.FragmentObserver;
import dagger.internal.Provider;
import app.sound.SoundEffectPlayer;

public final class MenuFragmentMembersInjector implements MembersInjector<MenuFragment> {
  public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;

  public final Provider<FragmentObserver> fragmentObserverProvider;

  public final Provider<MenuTouchBlocker> touchBlockerProvider;

  public final Provider<StarManager> starManagerProvider;

  public final Provider<MetaImageHolder> metaImageHolderProvider;

  public final Provider<DialogManager> dialogManagerProvider;

  /**
   * Only stores the providers; no dependency is resolved until injectMembers runs.
   */
  public MenuFragmentMembersInjector(Provider<SoundEffectPlayer> soundEffectPlayerProvider,
      Provider<FragmentObserver> fragmentObserverProvider,
      Provider<MenuTouchBlocker> touchBlockerProvider, Provider<StarManager> starManagerProvider,
      Provider<MetaImageHolder> metaImageHolderProvider,
      Provider<DialogManager> dialogManagerProvider) {
    this.soundEffectPlayerProvider = soundEffectPlayerProvider;
    this.fragmentObserverProvider = fragmentObserverProvider;
    this.touchBlockerProvider = touchBlockerProvider;
    this.starManagerProvider = starManagerProvider;
    this.metaImageHolderProvider = metaImageHolderProvider;
    this.dialogManagerProvider = dialogManagerProvider;
  }

  public static MembersInjector<MenuFragment> create(
      Provider<SoundEffectPlayer> soundEffectPlayerProvider,
      Provider<FragmentObserver> fragmentObserverProvider,
      Provider<MenuTouchBlocker> touchBlockerProvider, Provider<StarManager> starManagerProvider,
      Provider<MetaImageHolder> metaImageHolderProvider,
      Provider<DialogManager> dialogManagerProvider) {
    return new MenuFragmentMembersInjector(soundEffectPlayerProvider, fragmentObserverProvider, touchBlockerProvider, starManagerProvider, metaImageHolderProvider, dialogManagerProvider);
  }

  /**
   * The two fields declared on the base fragment are written through BaseFragment_MembersInjector
   * first, then the four menu fields. Each provider's get is called once per injection, so whether
   * instances are shared depends on each provider's binding.
   */
  @Override
  public void injectMembers(MenuFragment instance) {
    BaseFragment_MembersInjector.injectSoundEffectPlayer(instance, soundEffectPlayerProvider.get());
    BaseFragment_MembersInjector.injectFragmentObserver(instance, fragmentObserverProvider.get());
    injectTouchBlocker(instance, touchBlockerProvider.get());
    injectStarManager(instance, starManagerProvider.get());
    inject_metaImageHolder(instance, metaImageHolderProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so the target fields must be visible from this
   * package.
   */
  public static void injectDialogManager(MenuFragment instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }

  public static void injectStarManager(MenuFragment instance, StarManager starManager) {
    instance.starManager = starManager;
  }

  public static void injectTouchBlocker(MenuFragment instance, MenuTouchBlocker touchBlocker) {
    instance.touchBlocker = touchBlocker;
  }

  public static void inject_metaImageHolder(MenuFragment instance,
      MetaImageHolder _metaImageHolder) {
    instance._metaImageHolder = _metaImageHolder;
  }
}
