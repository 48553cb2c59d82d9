/*
 * Fills a TripleProductDialogFragment's dependencies from four providers. Each injectMembers call
 * takes a value from every provider. It passes the sound-effect player and the dialog observer to
 * the shared base-dialog injector, then writes the dialog manager and the remote config into the
 * fragment's own fields in that order. The static create factory mirrors the constructor. The
 * static injectDialogManager and injectRemoteConfig set one field each, without an injector
 * instance.
 */
package com.jalralix.threetiles.inapps.triple;

import app.remoteconfig.RemoteConfig;
import app.sound.SoundEffectPlayer;

import com.jalralix.threetiles.dialogs.BaseDialogFragmentMembersInjector;
import com.jalralix.threetiles.dialogs.DialogObserver;
import com.jalralix.threetiles.dialogs.manager.DialogManager;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class TripleProductDialogFragment_MembersInjector implements MembersInjector<TripleProductDialogFragment> {
    public final Provider<DialogObserver> dialogObserverProvider;
    public final Provider<DialogManager> dialogManagerProvider;
    public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;
    public final Provider<RemoteConfig> remoteConfigProvider;

    /**
     * The parameter order is sound, observer, dialog manager, then remote config, unlike the field
     * order; create forwards the arguments in this same order, so callers must pass them this way.
     */
    public TripleProductDialogFragment_MembersInjector(Provider<SoundEffectPlayer> soundEffectPlayerProvider, Provider<DialogObserver> dialogObserverProvider, Provider<DialogManager> dialogManagerProvider, Provider<RemoteConfig> remoteConfigProvider) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider;
        this.dialogObserverProvider = dialogObserverProvider;
        this.dialogManagerProvider = dialogManagerProvider;
        this.remoteConfigProvider = remoteConfigProvider;
    }

    public static MembersInjector<TripleProductDialogFragment> create(Provider<SoundEffectPlayer> soundEffectPlayerProvider, Provider<DialogObserver> dialogObserverProvider, Provider<DialogManager> dialogManagerProvider, Provider<RemoteConfig> remoteConfigProvider) {
        return new TripleProductDialogFragment_MembersInjector(soundEffectPlayerProvider, dialogObserverProvider, dialogManagerProvider, remoteConfigProvider);
    }

    @Override
    public void injectMembers(TripleProductDialogFragment tripleProductDialogFragment) {
        // Base-class members are set before the fragment's own two fields, and each get() returns
        // an instance according to the provider's binding scope.
        BaseDialogFragmentMembersInjector.injectSoundEffectPlayer(tripleProductDialogFragment, this.soundEffectPlayerProvider.get());
        BaseDialogFragmentMembersInjector.injectDialogObserver(tripleProductDialogFragment, this.dialogObserverProvider.get());
        injectDialogManager(tripleProductDialogFragment, this.dialogManagerProvider.get());
        injectRemoteConfig(tripleProductDialogFragment, this.remoteConfigProvider.get());
    }

    public static void injectDialogManager(TripleProductDialogFragment tripleProductDialogFragment, DialogManager dialogManager) {
        // Assigned directly, so dialogManager must be accessible from this package.
        tripleProductDialogFragment.dialogManager = dialogManager;
    }

    public static void injectRemoteConfig(TripleProductDialogFragment tripleProductDialogFragment, RemoteConfig remoteConfig) {
        // Assigned directly, so remoteConfig must be accessible from this package.
        tripleProductDialogFragment.remoteConfig = remoteConfig;
    }
}
