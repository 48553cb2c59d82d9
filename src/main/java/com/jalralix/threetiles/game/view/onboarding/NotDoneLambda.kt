/*
 * Suspend predicate that is true while an onboarding state is not done.
 */
package com.jalralix.threetiles.game.view.onboarding

import app.onboarding.OnboardingState

class NotDoneLambda : suspend (OnboardingState) -> Boolean {
    override suspend operator fun invoke(state: OnboardingState) =
        !state.isDone
}
