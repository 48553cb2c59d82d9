/*
 * Fills a SimplePlayableDialog's dependencies from three providers. On every call, injectMembers
 * takes a value from each provider. It passes the sound-effect player and the dialog observer to
 * the shared base-dialog injector, then writes the crash reporter into the dialog's crashlytics
 * field. The static create factory builds an injector without calling the constructor directly,
 * and the static injectCrashlytics sets that one field without an injector instance.
 */
package com.jalralix.threetiles.inapps.playable.simple;

import app.analytics.CrashReporter;
import app.sound.SoundEffectPlayer;

import com.jalralix.threetiles.dialogs.BaseDialogFragmentMembersInjector;
import com.jalralix.threetiles.dialogs.DialogObserver;

import javax.inject.Provider;
import dagger.MembersInjector;

public final class SimplePlayableDialog_MembersInjector implements MembersInjector<SimplePlayableDialog> {
    public final Provider<DialogObserver> dialogObserverProvider;
    public final Provider<CrashReporter> crashlyticsProvider;
    public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;

    /**
     * The parameters come in sound, observer, crash-reporter order, which differs from the field
     * order; create keeps the same order, so callers must pass the providers in it.
     */
    public SimplePlayableDialog_MembersInjector(Provider<SoundEffectPlayer> soundEffectPlayerProvider, Provider<DialogObserver> dialogObserverProvider, Provider<CrashReporter> crashlyticsProvider) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider;
        this.dialogObserverProvider = dialogObserverProvider;
        this.crashlyticsProvider = crashlyticsProvider;
    }

    public static MembersInjector<SimplePlayableDialog> create(Provider<SoundEffectPlayer> soundEffectPlayerProvider, Provider<DialogObserver> dialogObserverProvider, Provider<CrashReporter> crashlyticsProvider) {
        return new SimplePlayableDialog_MembersInjector(soundEffectPlayerProvider, dialogObserverProvider, crashlyticsProvider);
    }

    @Override
    public void injectMembers(SimplePlayableDialog simplePlayableDialog) {
        // Base-class members are set before the dialog's own field, and each get() returns
        // whatever instance the provider's binding scope gives.
        BaseDialogFragmentMembersInjector.injectSoundEffectPlayer(simplePlayableDialog, this.soundEffectPlayerProvider.get());
        BaseDialogFragmentMembersInjector.injectDialogObserver(simplePlayableDialog, this.dialogObserverProvider.get());
        injectCrashlytics(simplePlayableDialog, this.crashlyticsProvider.get());
    }

    public static void injectCrashlytics(SimplePlayableDialog simplePlayableDialog, CrashReporter crashReporter) {
        // The field is assigned directly from this class, so crashlytics must be visible to its
        // package rather than private.
        simplePlayableDialog.crashlytics = crashReporter;
    }
}
