/*
 * Fills a TleIntroDialog's injectable members from three providers. The sound effect player and
 * dialog observer go in through the BaseDialogFragment injector helpers, and the time formatter
 * goes straight into the dialog's own field. Each injectMembers call asks every provider for a
 * fresh value, so whether instances are shared depends on how those providers are bound.
 */
package com.jalralix.threetiles.tle.intro;

import com.jalralix.threetiles.dialogs.BaseDialogFragmentMembersInjector;
import com.jalralix.threetiles.dialogs.DialogObserver;

import app.badge.TimeFormatter;

import app.sound.SoundEffectPlayer;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class TleIntroDialogMembersInjector implements MembersInjector<TleIntroDialog> {
    public final Provider<DialogObserver> dialogObserverProvider;
    public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;
    public final Provider<TimeFormatter> timeFormatterProvider;

    /**
     * Parameters come in the order sound player, observer, formatter, which differs from the field
     * order; create() uses the same parameter order.
     */
    public TleIntroDialogMembersInjector(Provider<SoundEffectPlayer> soundEffectPlayerProvider, Provider<DialogObserver> dialogObserverProvider, Provider<TimeFormatter> timeFormatterProvider) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider;
        this.dialogObserverProvider = dialogObserverProvider;
        this.timeFormatterProvider = timeFormatterProvider;
    }

    public static MembersInjector<TleIntroDialog> create(Provider<SoundEffectPlayer> soundEffectPlayerProvider, Provider<DialogObserver> dialogObserverProvider, Provider<TimeFormatter> timeFormatterProvider) {
        return new TleIntroDialogMembersInjector(soundEffectPlayerProvider, dialogObserverProvider, timeFormatterProvider);
    }

    /**
     * Assigns the field directly, so timeFormatter must be non-private for this class to reach it.
     */
    public static void injectTimeFormatter(TleIntroDialog tleIntroDialog, TimeFormatter timeFormatter) {
        tleIntroDialog.timeFormatter = timeFormatter;
    }

    @Override
    public void injectMembers(TleIntroDialog instance) {
        // Base-class members are set first, then the dialog's own field.
        BaseDialogFragmentMembersInjector.injectSoundEffectPlayer(instance, soundEffectPlayerProvider.get());
        BaseDialogFragmentMembersInjector.injectDialogObserver(instance, dialogObserverProvider.get());
        injectTimeFormatter(instance, timeFormatterProvider.get());
    }
}
