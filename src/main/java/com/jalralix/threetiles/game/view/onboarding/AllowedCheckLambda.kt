/*
 * Yields true only if onboarding is complete, the level animation finished, no popup shows and
 * isTLE is false.
 */
package com.jalralix.threetiles.game.view.onboarding

class AllowedCheckLambda : suspend (Boolean, Boolean, Boolean, Boolean) -> Boolean {
    override suspend operator fun invoke(
        isOnboardingComplete: Boolean,
        levelAnimHasFinished: Boolean,
        popupIsShowing: Boolean,
        isTLE: Boolean
    ) =
        isOnboardingComplete && levelAnimHasFinished && !popupIsShowing && !isTLE
}
