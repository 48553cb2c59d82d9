/*
 * The view model for the intro dialog. It passes its Hilt-injected dependencies to the base dialog
 * view model and holds OnboardingManager. Once the dialog's view is created, it reports that
 * Step1Intro was shown.
 */
package com.jalralix.threetiles.onboarding.intro

import androidx.lifecycle.SavedStateHandle

import com.jalralix.threetiles.dialogs.BaseDialogViewModel
import com.jalralix.threetiles.dialogs.DialogObserver
import com.jalralix.threetiles.dialogs.chain.DialogBackgroundManager
import com.jalralix.threetiles.dialogs.manager.DialogManager

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import onboardingflow.OnboardingManager

import app.theme.GameThemeHolder

@HiltViewModel
class MetaIntroViewModel @Inject constructor(
    savedState: SavedStateHandle,
    backgroundManager: DialogBackgroundManager?,
    gameThemeHolder: GameThemeHolder,
    dialogManager: DialogManager,
    dialogObserver: DialogObserver,
    private val onboardingManager: OnboardingManager
) : BaseDialogViewModel<Unit>(
    savedState,
    backgroundManager,
    gameThemeHolder,
    dialogManager,
    dialogObserver
) {

    override fun onViewCreated() {
        super.onViewCreated()

        // Runs after super, so the base setup comes first; the step is reported each time this
        // hook is called.
        onboardingManager.onStepShown(OnboardingManager.Step.Step1Intro)
    }
}
