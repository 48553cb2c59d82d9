/*
 * Fills eleven dependencies into a MainFragment when Hilt injects it. The constructor and create
 * take one provider per dependency, in the same order. injectMembers then takes a value from each
 * provider and writes it through either the shared base fragment injector or this class's static
 * setters, which assign non-private fields on MainFragment. Adding a dependency means a new
 * provider field, a new constructor and create parameter, a setter and a line in injectMembers.
 */
package com.jalralix.threetiles.main.view;

import com.jalralix.threetiles.dialogs.manager.DialogManager;
import com.jalralix.threetiles.main.view.tools.BackgroundViewHelper;
import com.jalralix.threetiles.main.view.tools.FinishThemeButtonHelper;
import com.jalralix.threetiles.main.view.tools.MainUiAnimation;
import com.jalralix.threetiles.main.view.tools.onboarding.MenuOnboardingViewHelper;
import com.jalralix.threetiles.main.view.view.StarFlyAnimator;

import observer.FragmentObserver;

import app.badges.BadgeSlotManager;

import com.jalralix.threetiles.core.fragments.BaseFragment_MembersInjector;

import app.game.ProductBonusManager;

import app.obstacles.ObstacleManager;

import app.sound.SoundEffectPlayer;

import dagger.internal.Provider;

import dagger.MembersInjector;

public final class MainFragmentMembersInjector implements MembersInjector<MainFragment> {
    /**
     * Provider field names follow the MainFragment field they feed, not the provider's type;
     * badgesControllerProvider, for example, supplies a BadgeSlotManager.
     */
    public final Provider<BackgroundViewHelper> backgroundViewHelperProvider;
    public final Provider<BadgeSlotManager> badgesControllerProvider;
    public final Provider<StarFlyAnimator> counterStarAnimationBuilderProvider;
    public final Provider<DialogManager> dialogManagerProvider;
    public final Provider<FinishThemeButtonHelper> finishThemeButtonHelperProvider;
    public final Provider<FragmentObserver> fragmentObserverProvider;
    public final Provider<MainUiAnimation> mainUiAnimationProvider;
    public final Provider<ObstacleManager> obstacleManagerProvider;
    public final Provider<MenuOnboardingViewHelper> onboardingViewHelperProvider;
    public final Provider<ProductBonusManager> refillStatusHolderProvider;
    public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;

    /**
     * Stores each provider without calling it, so no dependency is resolved until injectMembers
     * runs.
     */
    public MainFragmentMembersInjector(Provider<SoundEffectPlayer> soundEffectPlayerProvider2, Provider<FragmentObserver> fragmentObserverProvider2, Provider<BadgeSlotManager> badgesControllerProvider2, Provider<ProductBonusManager> refillStatusHolderProvider2, Provider<DialogManager> dialogManagerProvider2, Provider<BackgroundViewHelper> backgroundViewHelperProvider2, Provider<MainUiAnimation> mainUiAnimationProvider2, Provider<ObstacleManager> obstacleManagerProvider2, Provider<MenuOnboardingViewHelper> onboardingViewHelperProvider2, Provider<FinishThemeButtonHelper> finishThemeButtonHelperProvider2, Provider<StarFlyAnimator> counterStarAnimationBuilderProvider2) {
        this.soundEffectPlayerProvider = soundEffectPlayerProvider2;
        this.fragmentObserverProvider = fragmentObserverProvider2;
        this.badgesControllerProvider = badgesControllerProvider2;
        this.refillStatusHolderProvider = refillStatusHolderProvider2;
        this.dialogManagerProvider = dialogManagerProvider2;
        this.backgroundViewHelperProvider = backgroundViewHelperProvider2;
        this.mainUiAnimationProvider = mainUiAnimationProvider2;
        this.obstacleManagerProvider = obstacleManagerProvider2;
        this.onboardingViewHelperProvider = onboardingViewHelperProvider2;
        this.finishThemeButtonHelperProvider = finishThemeButtonHelperProvider2;
        this.counterStarAnimationBuilderProvider = counterStarAnimationBuilderProvider2;
    }

    /**
     * Static factory with exactly the constructor's parameter order. The eleven provider types all
     * differ, so a misordered call fails to compile and cannot send a value to the wrong field.
     */
    public static MembersInjector<MainFragment> create(Provider<SoundEffectPlayer> soundEffectPlayerProvider2, Provider<FragmentObserver> fragmentObserverProvider2, Provider<BadgeSlotManager> badgesControllerProvider2, Provider<ProductBonusManager> refillStatusHolderProvider2, Provider<DialogManager> dialogManagerProvider2, Provider<BackgroundViewHelper> backgroundViewHelperProvider2, Provider<MainUiAnimation> mainUiAnimationProvider2, Provider<ObstacleManager> obstacleManagerProvider2, Provider<MenuOnboardingViewHelper> onboardingViewHelperProvider2, Provider<FinishThemeButtonHelper> finishThemeButtonHelperProvider2, Provider<StarFlyAnimator> counterStarAnimationBuilderProvider2) {
        return new MainFragmentMembersInjector(soundEffectPlayerProvider2, fragmentObserverProvider2, badgesControllerProvider2, refillStatusHolderProvider2, dialogManagerProvider2, backgroundViewHelperProvider2, mainUiAnimationProvider2, obstacleManagerProvider2, onboardingViewHelperProvider2, finishThemeButtonHelperProvider2, counterStarAnimationBuilderProvider2);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(MainFragment instance) {
        // The two base fragment fields are set first through BaseFragment_MembersInjector. The
        // other nine are declared on MainFragment itself.
        BaseFragment_MembersInjector.injectSoundEffectPlayer(instance, this.soundEffectPlayerProvider.get());
        BaseFragment_MembersInjector.injectFragmentObserver(instance, this.fragmentObserverProvider.get());
        // Each get() runs at injection time, once per provider, so every call makes eleven
        // lookups. Whether two fragments share an object depends on the provider's binding scope.
        injectBadgesController(instance, this.badgesControllerProvider.get());
        injectRefillStatusHolder(instance, this.refillStatusHolderProvider.get());
        injectDialogManager(instance, this.dialogManagerProvider.get());
        injectBackgroundViewHelper(instance, this.backgroundViewHelperProvider.get());
        injectMainUiAnimation(instance, this.mainUiAnimationProvider.get());
        injectObstacleManager(instance, this.obstacleManagerProvider.get());
        injectOnboardingViewHelper(instance, this.onboardingViewHelperProvider.get());
        injectFinishThemeButtonHelper(instance, this.finishThemeButtonHelperProvider.get());
        // Last in the sequence. No setter here reads another field, so the order follows the
        // constructor only for consistency.
        injectCounterStarAnimationBuilder(instance, this.counterStarAnimationBuilderProvider.get());
    }

    /**
     * Each setter is a single field write with no null check, so a null from a provider is stored
     * as it is.
     */
    public static void injectBadgesController(MainFragment instance, BadgeSlotManager badgesController) {
        instance.badgesController = badgesController;
    }

    /**
     * The field refillStatusHolder holds a ProductBonusManager, and the setter passes the value
     * through unchanged.
     */
    public static void injectRefillStatusHolder(MainFragment instance, ProductBonusManager refillStatusHolder) {
        instance.refillStatusHolder = refillStatusHolder;
    }

    /**
     * Public static, so any caller holding a MainFragment can set this one field without building
     * the injector.
     */
    public static void injectDialogManager(MainFragment instance, DialogManager dialogManager) {
        instance.dialogManager = dialogManager;
    }

    /**
     * Writes backgroundViewHelper only and leaves the fragment's other fields untouched.
     */
    public static void injectBackgroundViewHelper(MainFragment instance, BackgroundViewHelper backgroundViewHelper) {
        instance.backgroundViewHelper = backgroundViewHelper;
    }

    /**
     * Overwrites any value already in mainUiAnimation; a second injectMembers call replaces all
     * nine fields set by this class.
     */
    public static void injectMainUiAnimation(MainFragment instance, MainUiAnimation mainUiAnimation) {
        instance.mainUiAnimation = mainUiAnimation;
    }

    /**
     * Assigns obstacleManager by reference and makes no copy of the object passed in.
     */
    public static void injectObstacleManager(MainFragment instance, ObstacleManager obstacleManager) {
        instance.obstacleManager = obstacleManager;
    }

    /**
     * Stores the onboarding helper by reference in onboardingViewHelper.
     */
    public static void injectOnboardingViewHelper(MainFragment instance, MenuOnboardingViewHelper onboardingViewHelper) {
        instance.onboardingViewHelper = onboardingViewHelper;
    }

    /**
     * Stores the finish theme helper by reference in finishThemeButtonHelper.
     */
    public static void injectFinishThemeButtonHelper(MainFragment instance, FinishThemeButtonHelper finishThemeButtonHelper) {
        instance.finishThemeButtonHelper = finishThemeButtonHelper;
    }

    /**
     * The field counterStarAnimationBuilder receives a StarFlyAnimator; its name is kept as
     * MainFragment declares it.
     */
    public static void injectCounterStarAnimationBuilder(MainFragment instance, StarFlyAnimator counterStarAnimationBuilder) {
        instance.counterStarAnimationBuilder = counterStarAnimationBuilder;
    }
}
