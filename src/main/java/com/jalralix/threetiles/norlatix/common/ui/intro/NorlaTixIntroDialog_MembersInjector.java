/*
 * Copies three provided objects into a NorlaTixIntroDialog. A sound player and a dialog observer
 * go through BaseDialogFragmentMembersInjector into inherited fields, and a time formatter is
 * assigned directly. create only wraps the providers; injectMembers pulls one value from each
 * provider and stores it.
 */
package com.jalralix.threetiles.norlatix.common.ui.intro;

import com.jalralix.threetiles.dialogs.BaseDialogFragmentMembersInjector;
import com.jalralix.threetiles.dialogs.DialogObserver;

import app.sound.SoundEffectPlayer;
import app.badge.TimeFormatter;

/**
 * Sets NorlaTixIntroDialog's injected fields, calling get() once on each of three providers per
 * injectMembers.
 */
public final class NorlaTixIntroDialog_MembersInjector implements dagger.MembersInjector<NorlaTixIntroDialog> {
    /**
     * The providers are kept rather than their values, so each injectMembers call asks them again.
     */
    public final dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider;
    public final dagger.internal.Provider<DialogObserver> dialogObserverProvider;
    public final dagger.internal.Provider<TimeFormatter> timeFormatterProvider;

    public NorlaTixIntroDialog_MembersInjector(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<DialogObserver> dialogObserverProvider, dagger.internal.Provider<TimeFormatter> timeFormatterProvider) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider;
        this.dialogObserverProvider = dialogObserverProvider;
        this.timeFormatterProvider = timeFormatterProvider;
    }

    public static dagger.MembersInjector<NorlaTixIntroDialog> create(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<DialogObserver> dialogObserverProvider, dagger.internal.Provider<TimeFormatter> timeFormatterProvider) {
        return new NorlaTixIntroDialog_MembersInjector(soundEffectPlayerProvider, dialogObserverProvider, timeFormatterProvider);
    }

    /**
     * Writes the field directly, so timeFormatter in NorlaTixIntroDialog must be accessible from
     * this package; the value is not checked for null.
     */
    public static void injectTimeFormatter(NorlaTixIntroDialog norlaTixIntroDialog, TimeFormatter timeFormatter) {
        norlaTixIntroDialog.timeFormatter = timeFormatter;
    }

    @Override
    public void injectMembers(NorlaTixIntroDialog norlaTixIntroDialog) {
        // Each get() runs just before its own assignment, in this order. If one throws, the
        // earlier fields stay set and the later ones are left as they were.
        BaseDialogFragmentMembersInjector.injectSoundEffectPlayer(norlaTixIntroDialog, this.soundEffectPlayerProvider.get());
        BaseDialogFragmentMembersInjector.injectDialogObserver(norlaTixIntroDialog, this.dialogObserverProvider.get());
        NorlaTixIntroDialog_MembersInjector.injectTimeFormatter(norlaTixIntroDialog, this.timeFormatterProvider.get());
    }
}
