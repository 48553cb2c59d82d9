package com.jalralix.threetiles.settings;

import com.jalralix.threetiles.dialogs.manager.DialogManager;

import app.analytics.AnalyticsTracker;
import app.campaign.promo.GandalfHolder;
import app.di.AppConfig;
import app.sound.SoundEffectPlayer;
import app.store.StoreLauncher;

import observer.FragmentObserver;

import gt.f;

import base.FragmentInjectors;

import us.b_2;

public final class SettingsFragment_MembersInjector implements b_2<SettingsFragment> {
  public final f<SoundEffectPlayer> soundEffectPlayerProvider;

  public final f<FragmentObserver> fragmentObserverProvider;

  public final f<AnalyticsTracker> analyticsProvider;

  public final f<GandalfHolder> gandalfHolderProvider;

  public final f<StoreLauncher> reviewManagerProvider;

  public final f<AppConfig> appConfigProvider;

  public final f<DialogManager> dialogManagerProvider;

  /**
   * Arguments come in the same order as create and the field declarations.
   */
  public SettingsFragment_MembersInjector(f<SoundEffectPlayer> soundEffectPlayerProvider,
      f<FragmentObserver> fragmentObserverProvider,
      f<AnalyticsTracker> analyticsProvider,
      f<GandalfHolder> gandalfHolderProvider,
      f<StoreLauncher> reviewManagerProvider, f<AppConfig> appConfigProvider,
      f<DialogManager> dialogManagerProvider) {
    this.soundEffectPlayerProvider = soundEffectPlayerProvider;
    this.fragmentObserverProvider = fragmentObserverProvider;
    this.analyticsProvider = analyticsProvider;
    this.gandalfHolderProvider = gandalfHolderProvider;
    this.reviewManagerProvider = reviewManagerProvider;
    this.appConfigProvider = appConfigProvider;
    this.dialogManagerProvider = dialogManagerProvider;
  }

  public static b_2<SettingsFragment> create(
      f<SoundEffectPlayer> soundEffectPlayerProvider,
      f<FragmentObserver> fragmentObserverProvider,
      f<AnalyticsTracker> analyticsProvider,
      f<GandalfHolder> gandalfHolderProvider,
      f<StoreLauncher> reviewManagerProvider, f<AppConfig> appConfigProvider,
      f<DialogManager> dialogManagerProvider) {
    // Builds a new injector each time; nothing is cached between calls.
    return new SettingsFragment_MembersInjector(soundEffectPlayerProvider, fragmentObserverProvider, analyticsProvider, gandalfHolderProvider, reviewManagerProvider, appConfigProvider, dialogManagerProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Each provider is asked once per call, in this order. The first two fields are set through
    // shared FragmentInjectors helpers; the rest are assigned directly here.
    FragmentInjectors.injectSoundEffectPlayer(instance, soundEffectPlayerProvider.get());
    FragmentInjectors.injectFragmentObserver(instance, fragmentObserverProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectGandalfHolder(instance, gandalfHolderProvider.get());
    injectReviewManager(instance, reviewManagerProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectDialogManager(instance, dialogManagerProvider.get());
  }

  /**
   * These setters write the fields directly, so the fields must stay visible to this package. No
   * null check is made on the value.
   */
  public static void injectAnalytics(SettingsFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectGandalfHolder(SettingsFragment instance, GandalfHolder gandalfHolder) {
    instance.gandalfHolder = gandalfHolder;
  }

  /**
   * The field and parameter are named reviewManager but hold a StoreLauncher.
   */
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
