/*
 * Fills a GameLoseDialog's injected fields from four providers. The sound player and dialog
 * observer go through the base dialog fragment's injector, while remote config and analytics are
 * written straight to fields on the dialog. Each injectMembers call takes a value from every
 * provider at that moment.
 */
package com.jalralix.threetiles.loose;

import com.jalralix.threetiles.dialogs.BaseDialogFragmentMembersInjector;
import com.jalralix.threetiles.dialogs.DialogObserver;

import app.analytics.AnalyticsTracker;

import app.remoteconfig.RemoteConfig;

import app.sound.SoundEffectPlayer;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class GameLoseDialogMembersInjector implements MembersInjector<GameLoseDialog> {
    public final Provider<AnalyticsTracker> analyticsProvider;
    public final Provider<DialogObserver> dialogObserverProvider;
    public final Provider<RemoteConfig> remoteConfigProvider;
    public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;

    public GameLoseDialogMembersInjector(Provider<SoundEffectPlayer> soundEffectPlayerProvider2, Provider<DialogObserver> dialogObserverProvider2, Provider<RemoteConfig> remoteConfigProvider2, Provider<AnalyticsTracker> analyticsProvider2) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider2;
        this.dialogObserverProvider = dialogObserverProvider2;
        this.remoteConfigProvider = remoteConfigProvider2;
        this.analyticsProvider = analyticsProvider2;
    }

    /**
     * Builds the injector with the providers in the same order the constructor takes them.
     */
    public static MembersInjector<GameLoseDialog> create(Provider<SoundEffectPlayer> soundEffectPlayerProvider2, Provider<DialogObserver> dialogObserverProvider2, Provider<RemoteConfig> remoteConfigProvider2, Provider<AnalyticsTracker> analyticsProvider2) {
        return new GameLoseDialogMembersInjector(soundEffectPlayerProvider2, dialogObserverProvider2, remoteConfigProvider2, analyticsProvider2);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(GameLoseDialog instance) {
        // get() is called on every injection, so whether dialogs share one instance depends on how
        // each provider is bound.
        BaseDialogFragmentMembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        BaseDialogFragmentMembersInjector.injectDialogObserver(instance, this.dialogObserverProvider.get());
        injectRemoteConfig(instance, this.remoteConfigProvider.get());
        injectAnalytics(instance, this.analyticsProvider.get());
    }

    /**
     * Public static, so one field can be set without building the injector; the field must be
     * non-private for this assignment to compile.
     */
    public static void injectRemoteConfig(GameLoseDialog instance, RemoteConfig remoteConfig) {
        instance.remoteConfig = remoteConfig;
    }

    public static void injectAnalytics(GameLoseDialog instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }
}
