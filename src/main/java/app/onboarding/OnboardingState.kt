/*
 * Immutable onboarding snapshot whose done and main-screen flags are read from the current step.
 */
package app.onboarding

import com.jalralix.threetiles.boosters.BoosterType

data class OnboardingState internal constructor(
    val step: OnboardingStep,
    val boostersToSkip: Set<BoosterType>,
    val isMetaOnly: Boolean
) {

    val isDone: Boolean
        get() = step.isDone

    val isMainScreenAllowed: Boolean
        get() = step.isMainScreenAllowed
}
