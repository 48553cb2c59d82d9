/*
 * True only when enabled and finishResult are true while wasImageShown and revisionMatch are both
 * false.
 */
package com.jalralix.threetiles.main.view.tools.onboarding

class TutorialAllowedCombiner {

    suspend operator fun invoke(
        enabled: Boolean,
        wasImageShown: Boolean,
        finishResult: Boolean,
        revisionMatch: Boolean
    ): Boolean {
        return enabled && !wasImageShown && finishResult && !revisionMatch
    }
}
