/*
 * Fills a RobberyWheelDialog's members from four providers. The sound player and dialog observer
 * go through the base dialog's injector, and the tutorial animation and fly controller are written
 * straight into the dialog's own fields.
 */
package com.jalralix.threetiles.wheel.robbery;

import com.jalralix.threetiles.dialogs.BaseDialogFragmentMembersInjector;
import com.jalralix.threetiles.dialogs.DialogObserver;

import dagger.MembersInjector;
import dagger.internal.Provider;

import app.sound.SoundEffectPlayer;

public final class RobberyWheelDialogMembersInjector implements MembersInjector<RobberyWheelDialog> {

    public final Provider<DialogObserver> dialogObserverProvider;
    public final Provider<WheelItemFlyController> flyAnimationProvider;
    public final Provider<SoundEffectPlayer> soundEffectPlayerProvider;
    public final Provider<RobberyTutorialAnimation> tutorialAnimationProvider;

    /**
     * Keeps the providers rather than their values, so each injectMembers call asks every provider
     * again.
     */
    public RobberyWheelDialogMembersInjector(Provider<SoundEffectPlayer> provider2, Provider<DialogObserver> provider22, Provider<RobberyTutorialAnimation> provider23, Provider<WheelItemFlyController> provider24) {
        this.soundEffectPlayerProvider = provider2;
        this.dialogObserverProvider = provider22;
        this.tutorialAnimationProvider = provider23;
        this.flyAnimationProvider = provider24;
    }

    /**
     * Takes the providers in the same order as the constructor: sound player, dialog observer,
     * tutorial animation, fly controller.
     */
    public static MembersInjector<RobberyWheelDialog> create(Provider<SoundEffectPlayer> provider2, Provider<DialogObserver> provider22, Provider<RobberyTutorialAnimation> provider23, Provider<WheelItemFlyController> provider24) {
        return new RobberyWheelDialogMembersInjector(provider2, provider22, provider23, provider24);
    }

    /**
     * Static setters let a caller that already holds a WheelItemFlyController assign the field
     * without a provider.
     */
    public static void injectFlyAnimation(RobberyWheelDialog robberyWheelDialog, WheelItemFlyController wheelItemFlyController) {
        robberyWheelDialog.flyAnimation = wheelItemFlyController;
    }

    public static void injectTutorialAnimation(RobberyWheelDialog robberyWheelDialog, RobberyTutorialAnimation robberyTutorialAnimation) {
        robberyWheelDialog.tutorialAnimation = robberyTutorialAnimation;
    }

    @Override
    public void injectMembers(RobberyWheelDialog robberyWheelDialog) {
        // Base-class members are set before this dialog's own, and the four get() calls run in
        // this order, so any provider side effects follow it too.
        BaseDialogFragmentMembersInjector.injectSoundEffectPlayer(robberyWheelDialog, this.soundEffectPlayerProvider.get());
        BaseDialogFragmentMembersInjector.injectDialogObserver(robberyWheelDialog, this.dialogObserverProvider.get());
        injectTutorialAnimation(robberyWheelDialog, this.tutorialAnimationProvider.get());
        injectFlyAnimation(robberyWheelDialog, this.flyAnimationProvider.get());
    }
}
