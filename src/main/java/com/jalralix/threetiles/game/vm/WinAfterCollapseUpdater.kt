/*
 * Sets the game state controller's winAfterCollapse flag from the onboarding switch and the
 * current lesson.
 */
package com.jalralix.threetiles.game.vm

import app.onboarding.OnboardingState

internal class WinAfterCollapseUpdater(
    private val model: GameViewModel
) {
    suspend operator fun invoke(onboardingEnabled: Boolean, state: OnboardingState) {
        // True only when onboarding is enabled and the lesson is above 1: lesson 2 gives true,
        // while lesson 1 or onboarding off gives false.
        model.gameStateController.winAfterCollapse = if (onboardingEnabled) {
            state.step.lesson > 1
        } else {
            false
        }
    }

}
