package com.jalralix.threetiles.debug;

import com.jalralix.threetiles.boosters.BoostersManager;
import com.jalralix.threetiles.boosters.StarManager;
import com.jalralix.threetiles.consent.ConsentController;
import com.jalralix.threetiles.dialogs.manager.DialogManager;
import com.jalralix.threetiles.gandalf.GandalfManager;

import app.analytics2.CompleteTleLevelsTracker;
import app.billing3.BillingManager;
import ixrerio.IxreRioManager;
import fragment.FragmentInjector;
import injector.MembersInjector;
import observer.FragmentObserver;
import app.onboarding.OnboardingManager;
import app.prefs.GamePrefs;
import provider.Provider2;
import app.sound.SoundEffectPlayer;

/**
 * Sets DebugTweaksFragment's injected fields from thirteen providers. Nothing is read from a
 * provider at construction; every read happens inside injectMembers.
 */
public final class DebugTweaksFragmentMembersInjector implements MembersInjector<DebugTweaksFragment> {
    public final Provider2<SoundEffectPlayer> soundEffectPlayerProvider;
    public final Provider2<FragmentObserver> fragmentObserverProvider;
    public final Provider2<DebugPreferences> debugPrefsProvider;
    public final Provider2<GamePrefs> generalPrefsProvider;
    public final Provider2<GandalfManager> gandalfManagerProvider;
    public final Provider2<BillingManager> billingManagerProvider;
    public final Provider2<BoostersManager> boostersManagerProvider;
    public final Provider2<StarManager> starManagerProvider;
    public final Provider2<IxreRioManager> ixreRioManagerProvider;
    public final Provider2<ConsentController> consentControllerProvider;
    public final Provider2<CompleteTleLevelsTracker> completeTleLevelsTrackerProvider;
    public final Provider2<OnboardingManager> onboardingManagerProvider;
    public final Provider2<DialogManager> dialogManagerProvider;

    /**
     * Every parameter has a distinct type argument, so swapping two arguments fails to compile
     * rather than wiring the wrong object.
     */
    public DebugTweaksFragmentMembersInjector(Provider2<SoundEffectPlayer> soundEffectPlayerProvider, Provider2<FragmentObserver> fragmentObserverProvider, Provider2<DebugPreferences> debugPrefsProvider, Provider2<GamePrefs> generalPrefsProvider, Provider2<GandalfManager> gandalfManagerProvider, Provider2<BillingManager> billingManagerProvider, Provider2<BoostersManager> boostersManagerProvider, Provider2<StarManager> starManagerProvider, Provider2<IxreRioManager> ixreRioManagerProvider, Provider2<ConsentController> consentControllerProvider, Provider2<CompleteTleLevelsTracker> completeTleLevelsTrackerProvider, Provider2<OnboardingManager> onboardingManagerProvider, Provider2<DialogManager> dialogManagerProvider) {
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
     * Same as the constructor, but it returns the MembersInjector interface, so callers need not
     * depend on this class.
     */
    public static MembersInjector<DebugTweaksFragment> create(Provider2<SoundEffectPlayer> soundEffectPlayerProvider, Provider2<FragmentObserver> fragmentObserverProvider, Provider2<DebugPreferences> debugPrefsProvider, Provider2<GamePrefs> generalPrefsProvider, Provider2<GandalfManager> gandalfManagerProvider, Provider2<BillingManager> billingManagerProvider, Provider2<BoostersManager> boostersManagerProvider, Provider2<StarManager> starManagerProvider, Provider2<IxreRioManager> ixreRioManagerProvider, Provider2<ConsentController> consentControllerProvider, Provider2<CompleteTleLevelsTracker> completeTleLevelsTrackerProvider, Provider2<OnboardingManager> onboardingManagerProvider, Provider2<DialogManager> dialogManagerProvider) {
        return new DebugTweaksFragmentMembersInjector(soundEffectPlayerProvider, fragmentObserverProvider, debugPrefsProvider, generalPrefsProvider, gandalfManagerProvider, billingManagerProvider, boostersManagerProvider, starManagerProvider, ixreRioManagerProvider, consentControllerProvider, completeTleLevelsTrackerProvider, onboardingManagerProvider, dialogManagerProvider);
    }

    @Override // injector.MembersInjector
    public void injectMembers(DebugTweaksFragment fragment) {
        FragmentInjector.injectSoundEffectPlayer(fragment, this.soundEffectPlayerProvider.get());
        FragmentInjector.injectFragmentObserver(fragment, this.fragmentObserverProvider.get());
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
     * These static setters let a single field be set without a whole injector. They write the
     * fields directly, which needs those fields on DebugTweaksFragment to be non-private; this
     * class shares its package.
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

    public static void injectDialogManager(DebugTweaksFragment instance, DialogManager dialogManager) {
        instance.dialogManager = dialogManager;
    }
}
