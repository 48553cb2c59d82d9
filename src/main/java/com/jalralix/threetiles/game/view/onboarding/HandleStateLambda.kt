/*
 * Wraps a GameOnboardingHelper as a suspend function value that hands each onboarding state to
 * handleOnboardingState.
 */
package com.jalralix.threetiles.game.view.onboarding

import app.onboarding.OnboardingState

class HandleStateLambda(
    private val helper: GameOnboardingHelper
) : suspend (OnboardingState) -> Unit {
    override suspend operator fun invoke(state: OnboardingState) {
        helper.handleOnboardingState(state)
    }
}
