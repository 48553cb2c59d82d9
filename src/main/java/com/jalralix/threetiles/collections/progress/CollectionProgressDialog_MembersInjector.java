/*
 * Fills the injectable fields of a CollectionProgressDialog from three providers held for the
 * injector's lifetime. On each call, injectMembers takes one value from each provider, hands the
 * sound effect player and dialog observer to the base dialog's injector, and then sets the
 * formatter itself. create is a static factory with the same parameter order as the constructor.
 */
package com.jalralix.threetiles.collections.progress;

import app.badge.TimeFormatter;
import app.sound.SoundEffectPlayer;
import com.jalralix.threetiles.dialogs.BaseDialogFragmentMembersInjector;
import com.jalralix.threetiles.dialogs.DialogObserver;

public final class CollectionProgressDialog_MembersInjector implements dagger.MembersInjector<CollectionProgressDialog> {
    public final dagger.internal.Provider<DialogObserver> dialogObserverProvider;
    public final dagger.internal.Provider<TimeFormatter> formatterProvider;
    public final dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider;

    public CollectionProgressDialog_MembersInjector(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<DialogObserver> dialogObserverProvider, dagger.internal.Provider<TimeFormatter> formatterProvider) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider;
        this.dialogObserverProvider = dialogObserverProvider;
        this.formatterProvider = formatterProvider;
    }

    public static dagger.MembersInjector<CollectionProgressDialog> create(dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<DialogObserver> dialogObserverProvider, dagger.internal.Provider<TimeFormatter> formatterProvider) {
        return new CollectionProgressDialog_MembersInjector(soundEffectPlayerProvider, dialogObserverProvider, formatterProvider);
    }

    @Override
    public void injectMembers(CollectionProgressDialog collectionProgressDialog) {
        // get() runs on every injection, so whether dialogs share an instance depends on each
        // provider's scoping, not on this class.
        BaseDialogFragmentMembersInjector.injectSoundEffectPlayer(collectionProgressDialog, this.soundEffectPlayerProvider.get());
        BaseDialogFragmentMembersInjector.injectDialogObserver(collectionProgressDialog, this.dialogObserverProvider.get());
        injectFormatter(collectionProgressDialog, this.formatterProvider.get());
    }

    /**
     * Public and static, so the formatter can be set on a dialog without an injector instance; it
     * only assigns the field, null included.
     */
    public static void injectFormatter(CollectionProgressDialog collectionProgressDialog, TimeFormatter timeFormatter) {
        collectionProgressDialog.formatter = timeFormatter;
    }
}
