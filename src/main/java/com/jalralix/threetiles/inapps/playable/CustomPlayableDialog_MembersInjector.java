/*
 * Fills the injectable fields of a CustomPlayableDialog from five providers. The providers are
 * stored when the injector is built, and each is asked for its value only inside injectMembers, so
 * the values come from the bindings at injection time rather than at construction. The two fields
 * declared on the base dialog go through BaseDialogFragmentMembersInjector. The three
 * dialog-specific fields are set by this class's static helpers, which other code can also call
 * with a value it already holds.
 */
package com.jalralix.threetiles.inapps.playable;

import com.jalralix.threetiles.dialogs.BaseDialogFragmentMembersInjector;
import com.jalralix.threetiles.dialogs.DialogObserver;
import com.jalralix.threetiles.dialogs.manager.DialogManager;

import app.analytics.CrashReporter;
import app.game.ProductBonusManager;
import app.sound.SoundEffectPlayer;

import dagger.MembersInjector;

public final class CustomPlayableDialog_MembersInjector implements MembersInjector<CustomPlayableDialog> {
    
    public final dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayer;
    
    public final dagger.internal.Provider<DialogObserver> dialogObserver;
    
    public final dagger.internal.Provider<DialogManager> dialogManager;
    
    public final dagger.internal.Provider<ProductBonusManager> refillStatusHolder;
    
    public final dagger.internal.Provider<CrashReporter> crashlytics;
    
    public CustomPlayableDialog_MembersInjector( dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider,  dagger.internal.Provider<DialogObserver> dialogObserverProvider,  dagger.internal.Provider<DialogManager> dialogManagerProvider,  dagger.internal.Provider<ProductBonusManager> refillStatusHolderProvider,  dagger.internal.Provider<CrashReporter> crashlyticsProvider ) {
        super();
        soundEffectPlayer = soundEffectPlayerProvider;
        dialogObserver = dialogObserverProvider;
        dialogManager = dialogManagerProvider;
        refillStatusHolder = refillStatusHolderProvider;
        crashlytics = crashlyticsProvider;
    }

    /**
     * Static factory that only wraps the given providers; it calls get on none of them.
     */
    public static MembersInjector<CustomPlayableDialog> create(
                dagger.internal.Provider<SoundEffectPlayer> soundEffectPlayerProvider, dagger.internal.Provider<DialogObserver> dialogObserverProvider, dagger.internal.Provider<DialogManager> dialogManagerProvider, dagger.internal.Provider<ProductBonusManager> refillStatusHolderProvider, dagger.internal.Provider<CrashReporter> crashlyticsProvider
            ) {
        return new CustomPlayableDialog_MembersInjector(soundEffectPlayerProvider, dialogObserverProvider, dialogManagerProvider, refillStatusHolderProvider, crashlyticsProvider);
    }

    /**
     * Assigns straight to the dialog's field with no null check, so passing null leaves the field
     * null.
     */
    public static void injectCrashlytics(CustomPlayableDialog customPlayableDialog, CrashReporter crashReporter) {
        customPlayableDialog.crashlytics = crashReporter;
    }

    public static void injectDialogManager(CustomPlayableDialog customPlayableDialog, DialogManager dialogManager) {
        customPlayableDialog.dialogManager = dialogManager;
    }

    /**
     * The ProductBonusManager value lands in the field named refillStatusHolder; the names differ,
     * but the type decides which binding supplies it.
     */
    public static void injectRefillStatusHolder(CustomPlayableDialog customPlayableDialog, ProductBonusManager productBonusManager) {
        customPlayableDialog.refillStatusHolder = productBonusManager;
    }

    @Override
    public void injectMembers( CustomPlayableDialog obj ) {
        // Base-class fields are injected first, then the dialog's own, in the order the providers
        // were passed to the constructor.
        BaseDialogFragmentMembersInjector.injectSoundEffectPlayer(obj, soundEffectPlayer.get());
        BaseDialogFragmentMembersInjector.injectDialogObserver(obj, dialogObserver.get());
        CustomPlayableDialog_MembersInjector.injectDialogManager(obj, dialogManager.get());
        CustomPlayableDialog_MembersInjector.injectRefillStatusHolder(obj, refillStatusHolder.get());
        CustomPlayableDialog_MembersInjector.injectCrashlytics(obj, crashlytics.get());
    }

}
