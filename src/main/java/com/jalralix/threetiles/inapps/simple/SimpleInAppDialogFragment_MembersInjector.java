/*
 * Fills a SimpleInAppDialogFragment's dependencies from three providers. Each injectMembers call
 * takes a value from every provider. It gives the sound-effect player and the dialog observer to
 * the shared base-dialog injector, then stores the remote config in the fragment's remoteConfig
 * field. The static create and injectRemoteConfig let callers build the injector, or set that
 * single field, without an instance.
 */
package com.jalralix.threetiles.inapps.simple;

import app.remoteconfig.RemoteConfig;
import app.sound.SoundEffectPlayer;

import com.jalralix.threetiles.dialogs.BaseDialogFragmentMembersInjector;
import com.jalralix.threetiles.dialogs.DialogObserver;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class SimpleInAppDialogFragment_MembersInjector implements MembersInjector<SimpleInAppDialogFragment> {
    public final Provider<RemoteConfig> remoteConfigProvider;
    public final Provider<DialogObserver> dialogObserverProvider;
    public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;

    /**
     * The parameters come in sound, observer, remote-config order, not in field order; create
     * repeats this order, so the providers must be passed that way.
     */
    public SimpleInAppDialogFragment_MembersInjector(Provider<SoundEffectPlayer> soundEffectPlayerProvider, Provider<DialogObserver> dialogObserverProvider, Provider<RemoteConfig> remoteConfigProvider) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider;
        this.dialogObserverProvider = dialogObserverProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    public static MembersInjector<SimpleInAppDialogFragment> create(Provider<SoundEffectPlayer> soundEffectPlayerProvider, Provider<DialogObserver> dialogObserverProvider, Provider<RemoteConfig> remoteConfigProvider) {
        return new SimpleInAppDialogFragment_MembersInjector(soundEffectPlayerProvider, dialogObserverProvider, remoteConfigProvider);
    }

    @Override
    public void injectMembers(SimpleInAppDialogFragment simpleInAppDialogFragment) {
        // Base-class members are injected first and the fragment's own field last, and each get()
        // returns an instance according to the provider's binding scope.
        BaseDialogFragmentMembersInjector.injectSoundEffectPlayer(simpleInAppDialogFragment, this.soundEffectPlayerProvider.get());
        BaseDialogFragmentMembersInjector.injectDialogObserver(simpleInAppDialogFragment, this.dialogObserverProvider.get());
        injectRemoteConfig(simpleInAppDialogFragment, this.remoteConfigProvider.get());
    }

    public static void injectRemoteConfig(SimpleInAppDialogFragment simpleInAppDialogFragment, RemoteConfig remoteConfig) {
        // The field is assigned directly, so remoteConfig must be reachable from this package.
        simpleInAppDialogFragment.remoteConfig = remoteConfig;
    }
}
