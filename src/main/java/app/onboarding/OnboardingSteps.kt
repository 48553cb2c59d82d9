/*
 * Onboarding gates rely on the order in which OnboardingStep values are declared: one step counts
 * as reached when its ordinal is equal to or greater than another's.
 */
package app.onboarding

import com.jalralix.threetiles.boosters.BoosterType

internal val OnboardingStep.isDone: Boolean
    get() = this == OnboardingStep.Done

internal val OnboardingStep.isMainScreenAllowed: Boolean
    // Step that unlocks the main screen is set here
    get() = this isAtLeast OnboardingStep.Lesson4Step1TryMeta

/**
 * Example: any step declared after Lesson4Step1TryMeta has a larger ordinal, so
 * isMainScreenAllowed is true for it.
 */
internal infix fun OnboardingStep.isAtLeast(step: OnboardingStep): Boolean {
    return this.ordinal >= step.ordinal
}

/**
 * The when has no else branch, so it must cover every booster type to compile.
 */
internal fun OnboardingStep.Companion.stepToInitializeBooster(boosterType: BoosterType): OnboardingStep = when (boosterType) {
    BoosterType.UNDO -> OnboardingStep.Lesson7Step2UnlockUndo
    BoosterType.SHUFFLE -> OnboardingStep.Lesson8Step2UnlockShuffle
    BoosterType.HINT -> OnboardingStep.Lesson9Step2UnlockHint
    BoosterType.EXTRA_CELL -> OnboardingStep.Lesson11Step2UnlockCell
    BoosterType.REVIVE -> OnboardingStep.Lesson1Step2MatchFirstTriple
}
