/*
 * Fills the injectable fields of SettingsFragment from seven Dagger providers. create and the
 * constructor only store the providers. injectMembers pulls one value from each: the two
 * base-class fields are written through BaseFragment_MembersInjector, the five settings fields
 * through the static inject methods here, each of which can also be called alone to set one field.
 */
package com.jalralix.threetiles.settings;

import com.jalralix.threetiles.dialogs.manager.DialogManager;

import app.analytics.AnalyticsTracker;
import app.campaign.promo.GandalfHolder;
import app.di.AppConfig;
import app.sound.SoundEffectPlayer;
import app.store.StoreLauncher;

import observer.FragmentObserver;

import dagger.internal.Provider;

import com.jalralix.threetiles.core.fragments.BaseFragment_MembersInjector;

import dagger.MembersInjector;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Each provider is held for the injector's lifetime; whether get returns a shared or fresh
   * object depends on the binding's scope.
   */
  public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;

  public final Provider<FragmentObserver> fragmentObserverProvider;

  public final Provider<AnalyticsTracker> analyticsProvider;

  public final Provider<GandalfHolder> gandalfHolderProvider;

  /**
   * Supplies a StoreLauncher that ends up in the fragment's reviewManager field.
   */
  public final Provider<StoreLauncher> reviewManagerProvider;

  public final Provider<AppConfig> appConfigProvider;

  public final Provider<DialogManager> dialogManagerProvider;

  public SettingsFragment_MembersInjector(Provider<SoundEffectPlayer> soundEffectPlayerProvider,
      Provider<FragmentObserver> fragmentObserverProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<GandalfHolder> gandalfHolderProvider,
      Provider<StoreLauncher> reviewManagerProvider, Provider<AppConfig> appConfigProvider,
      Provider<DialogManager> dialogManagerProvider) {
    this.soundEffectPlayerProvider = soundEffectPlayerProvider;
    this.fragmentObserverProvider = fragmentObserverProvider;
    this.analyticsProvider = analyticsProvider;
    this.gandalfHolderProvider = gandalfHolderProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.appConfigProvider = appConfigProvider;
    this.dialogManagerProvider = dialogManagerProvider;
  }

  /**
   * Static factory doing exactly what the constructor does, with the same argument order.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<SoundEffectPlayer> soundEffectPlayerProvider,
      Provider<FragmentObserver> fragmentObserverProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<GandalfHolder> gandalfHolderProvider,
      Provider<StoreLauncher> reviewManagerProvider, Provider<AppConfig> appConfigProvider,
      Provider<DialogManager> dialogManagerProvider) {
    return new SettingsFragment_MembersInjector(soundEffectPlayerProvider, fragmentObserverProvider, analyticsProvider, gandalfHolderProvider, reviewManagerProvider, appConfigProvider, dialogManagerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Each provider is asked once per call, in this order. The first two fields are set through
    // shared BaseFragment_MembersInjector helpers; the rest are assigned directly here.
    BaseFragment_MembersInjector.injectSoundEffectPlayer(instance, soundEffectPlayerProvider.get());
    BaseFragment_MembersInjector.injectFragmentObserver(instance, fragmentObserverProvider.get());
    // Base-class fields are set before the settings fields, so none of these writes can see a
    // half-filled base.
    injectAnalytics(instance, analyticsProvider.get());
    injectGandalfHolder(instance, gandalfHolderProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
  }

  /**
   * Writes the field directly, so SettingsFragment must keep analytics visible to this package.
   */
  public static void injectAnalytics(SettingsFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectGandalfHolder(SettingsFragment instance, GandalfHolder gandalfHolder) {
    instance.gandalfHolder = gandalfHolder;
  }

  public static void injectReviewManager(SettingsFragment instance, StoreLauncher reviewManager) {
    instance.reviewManager = reviewManager;
  }

  public static void injectAppConfig(SettingsFragment instance, AppConfig appConfig) {
    instance.appConfig = appConfig;
  }

  public static void injectDialogManager(SettingsFragment instance, DialogManager dialogManager) {
    instance.dialogManager = dialogManager;
  }
}
