package com.jalralix.threetiles.collections.progress;

import app.badge.TimeFormatter;
import app.sound.SoundEffectPlayer;
import com.jalralix.threetiles.dialogs.BaseDialogFragmentMembersInjector;
import com.jalralix.threetiles.dialogs.DialogObserver;

/**
 * Fills the dialog's injected fields by taking each dependency from its provider at injection
 * time, not at construction.
 */
public final class CollectionProgressDialog_MembersInjector implements us.b_2<CollectionProgressDialog> {
    public final gt.f<DialogObserver> dialogObserverProvider;
    public final gt.f<TimeFormatter> formatterProvider;
    public final gt.f<SoundEffectPlayer> soundEffectPlayerProvider;

    public CollectionProgressDialog_MembersInjector(gt.f<SoundEffectPlayer> soundEffectPlayerProvider, gt.f<DialogObserver> dialogObserverProvider, gt.f<TimeFormatter> formatterProvider) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider;
        this.dialogObserverProvider = dialogObserverProvider;
        this.formatterProvider = formatterProvider;
    }

    public static us.b_2<CollectionProgressDialog> create(gt.f<SoundEffectPlayer> soundEffectPlayerProvider, gt.f<DialogObserver> dialogObserverProvider, gt.f<TimeFormatter> formatterProvider) {
        return new CollectionProgressDialog_MembersInjector(soundEffectPlayerProvider, dialogObserverProvider, formatterProvider);
    }

    @Override
    public void injectMembers(CollectionProgressDialog collectionProgressDialog) {
        // The base-class fields are set first, and the dialog's own formatter is set last.
        BaseDialogFragmentMembersInjector.injectSoundEffectPlayer(collectionProgressDialog, this.soundEffectPlayerProvider.get());
        BaseDialogFragmentMembersInjector.injectDialogObserver(collectionProgressDialog, this.dialogObserverProvider.get());
        injectFormatter(collectionProgressDialog, this.formatterProvider.get());
    }

    /**
     * Writes the field directly without any check, so a null formatter is stored as it is.
     */
    public static void injectFormatter(CollectionProgressDialog collectionProgressDialog, TimeFormatter timeFormatter) {
        // The field must not be private for this same-package assignment to compile.
        collectionProgressDialog.formatter = timeFormatter;
    }
}
