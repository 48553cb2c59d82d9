/*
 * Suspend function value that pairs an onboarding state with a Boolean, state first, matching
 * FirstValueFlow's input.
 */
package com.jalralix.threetiles.game.view.onboarding

import app.onboarding.OnboardingState

class StatePairLambda : suspend (OnboardingState, Boolean) -> Pair<OnboardingState, Boolean> {
    override suspend operator fun invoke(state: OnboardingState, value: Boolean) =
        state to value
}
