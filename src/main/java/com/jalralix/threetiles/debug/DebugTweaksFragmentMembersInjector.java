/*
 * Fills the dependency fields of a DebugTweaksFragment from thirteen providers held since
 * construction. injectMembers calls get() on each provider once per call and hands each result to
 * a setter. The first two go through BaseFragment_MembersInjector, and the remaining eleven go
 * through this class's static inject methods, which write the fragment's fields directly. Values
 * are assigned in a fixed order and none is checked, so whatever a provider returns, null
 * included, ends up in the field. Each static setter can also be called on its own and touches
 * exactly one field.
 */
package com.jalralix.threetiles.debug;

import com.jalralix.threetiles.boosters.BoostersManager;
import com.jalralix.threetiles.boosters.StarManager;
import com.jalralix.threetiles.consent.ConsentController;
import com.jalralix.threetiles.dialogs.manager.DialogManager;
import com.jalralix.threetiles.gandalf.GandalfManager;

import app.analytics2.CompleteTleLevelsTracker;
import app.billing3.BillingManager;
import ixrerio.IxreRioManager;
import com.jalralix.threetiles.core.fragments.BaseFragment_MembersInjector;
import dagger.MembersInjector;
import observer.FragmentObserver;
import app.onboarding.OnboardingManager;
import app.prefs.GamePrefs;
import dagger.internal.Provider;
import app.sound.SoundEffectPlayer;

public final class DebugTweaksFragmentMembersInjector implements MembersInjector<DebugTweaksFragment> {
    /**
     * Each provider is kept unresolved, and get() runs only inside injectMembers. Whether repeated
     * injections receive the same object therefore depends on the provider itself.
     */
    public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;
    public final Provider<FragmentObserver> fragmentObserverProvider;
    public final Provider<DebugPreferences> debugPrefsProvider;
    public final Provider<GamePrefs> generalPrefsProvider;
    public final Provider<GandalfManager> gandalfManagerProvider;
    public final Provider<BillingManager> billingManagerProvider;
    public final Provider<BoostersManager> boostersManagerProvider;
    public final Provider<StarManager> starManagerProvider;
    public final Provider<IxreRioManager> ixreRioManagerProvider;
    public final Provider<ConsentController> consentControllerProvider;
    public final Provider<CompleteTleLevelsTracker> completeTleLevelsTrackerProvider;
    public final Provider<OnboardingManager> onboardingManagerProvider;
    public final Provider<DialogManager> dialogManagerProvider;

    /**
     * The arguments are positional, but each has a different type argument. Swapping two of them
     * is therefore a compile error rather than a silent mix-up.
     */
    public DebugTweaksFragmentMembersInjector(Provider<SoundEffectPlayer> soundEffectPlayerProvider, Provider<FragmentObserver> fragmentObserverProvider, Provider<DebugPreferences> debugPrefsProvider, Provider<GamePrefs> generalPrefsProvider, Provider<GandalfManager> gandalfManagerProvider, Provider<BillingManager> billingManagerProvider, Provider<BoostersManager> boostersManagerProvider, Provider<StarManager> starManagerProvider, Provider<IxreRioManager> ixreRioManagerProvider, Provider<ConsentController> consentControllerProvider, Provider<CompleteTleLevelsTracker> completeTleLevelsTrackerProvider, Provider<OnboardingManager> onboardingManagerProvider, Provider<DialogManager> dialogManagerProvider) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider;
        this.fragmentObserverProvider = fragmentObserverProvider;
        this.debugPrefsProvider = debugPrefsProvider;
        this.generalPrefsProvider = generalPrefsProvider;
        this.gandalfManagerProvider = gandalfManagerProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.boostersManagerProvider = boostersManagerProvider;
        this.starManagerProvider = starManagerProvider;
        this.ixreRioManagerProvider = ixreRioManagerProvider;
        this.consentControllerProvider = consentControllerProvider;
        this.completeTleLevelsTrackerProvider = completeTleLevelsTrackerProvider;
        this.onboardingManagerProvider = onboardingManagerProvider;
        this.dialogManagerProvider = dialogManagerProvider;
    }

    /**
     * Static factory with the same parameter order as the constructor. It does nothing beyond
     * returning a new instance typed as MembersInjector.
     */
    public static MembersInjector<DebugTweaksFragment> create(Provider<SoundEffectPlayer> soundEffectPlayerProvider, Provider<FragmentObserver> fragmentObserverProvider, Provider<DebugPreferences> debugPrefsProvider, Provider<GamePrefs> generalPrefsProvider, Provider<GandalfManager> gandalfManagerProvider, Provider<BillingManager> billingManagerProvider, Provider<BoostersManager> boostersManagerProvider, Provider<StarManager> starManagerProvider, Provider<IxreRioManager> ixreRioManagerProvider, Provider<ConsentController> consentControllerProvider, Provider<CompleteTleLevelsTracker> completeTleLevelsTrackerProvider, Provider<OnboardingManager> onboardingManagerProvider, Provider<DialogManager> dialogManagerProvider) {
        return new DebugTweaksFragmentMembersInjector(soundEffectPlayerProvider, fragmentObserverProvider, debugPrefsProvider, generalPrefsProvider, gandalfManagerProvider, billingManagerProvider, boostersManagerProvider, starManagerProvider, ixreRioManagerProvider, consentControllerProvider, completeTleLevelsTrackerProvider, onboardingManagerProvider, dialogManagerProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(DebugTweaksFragment fragment) {
        // The sound player and fragment observer are set through BaseFragment_MembersInjector
        // rather than through this class. The other eleven fields use this class's own setters.
        BaseFragment_MembersInjector.injectSoundEffectPlayer(fragment, this.soundEffectPlayerProvider.get());
        BaseFragment_MembersInjector.injectFragmentObserver(fragment, this.fragmentObserverProvider.get());
        // If a provider throws from get(), the method stops at that point. Fields already assigned
        // keep their new values, and the later fields stay as they were.
        injectDebugPrefs(fragment, this.debugPrefsProvider.get());
        injectGeneralPrefs(fragment, this.generalPrefsProvider.get());
        injectGandalfManager(fragment, this.gandalfManagerProvider.get());
        injectBillingManager(fragment, this.billingManagerProvider.get());
        injectBoostersManager(fragment, this.boostersManagerProvider.get());
        injectStarManager(fragment, this.starManagerProvider.get());
        injectIxreRioManager(fragment, this.ixreRioManagerProvider.get());
        injectConsentController(fragment, this.consentControllerProvider.get());
        injectCompleteTleLevelsTracker(fragment, this.completeTleLevelsTrackerProvider.get());
        injectOnboardingManager(fragment, this.onboardingManagerProvider.get());
        injectDialogManager(fragment, this.dialogManagerProvider.get());
    }

    /**
     * Writes the field directly, with no null check and no regard for an earlier value. This works
     * because the field is not private and the fragment is in this package.
     */
    public static void injectDebugPrefs(DebugTweaksFragment instance, DebugPreferences debugPrefs) {
        instance.debugPrefs = debugPrefs;
    }

    public static void injectGeneralPrefs(DebugTweaksFragment instance, GamePrefs generalPrefs) {
        instance.generalPrefs = generalPrefs;
    }

    public static void injectGandalfManager(DebugTweaksFragment instance, GandalfManager gandalfManager) {
        instance.gandalfManager = gandalfManager;
    }

    public static void injectBillingManager(DebugTweaksFragment instance, BillingManager billingManager) {
        instance.billingManager = billingManager;
    }

    public static void injectBoostersManager(DebugTweaksFragment instance, BoostersManager boostersManager) {
        instance.boostersManager = boostersManager;
    }

    public static void injectStarManager(DebugTweaksFragment instance, StarManager starManager) {
        instance.starManager = starManager;
    }

    /**
     * Uses the same direct assignment as the other setters. Changing this field's type in
     * DebugTweaksFragment means changing this parameter and the matching provider too.
     */
    public static void injectIxreRioManager(DebugTweaksFragment instance, IxreRioManager ixreRioManager) {
        instance.ixreRioManager = ixreRioManager;
    }

    public static void injectConsentController(DebugTweaksFragment instance, ConsentController consentController) {
        instance.consentController = consentController;
    }

    public static void injectCompleteTleLevelsTracker(DebugTweaksFragment instance, CompleteTleLevelsTracker completeTleLevelsTracker) {
        instance.completeTleLevelsTracker = completeTleLevelsTracker;
    }

    public static void injectOnboardingManager(DebugTweaksFragment instance, OnboardingManager onboardingManager) {
        instance.onboardingManager = onboardingManager;
    }

    /**
     * This setter comes last in injectMembers' order, so the field is set only after every other
     * provider has resolved without throwing.
     */
    public static void injectDialogManager(DebugTweaksFragment instance, DialogManager dialogManager) {
        instance.dialogManager = dialogManager;
    }
}
