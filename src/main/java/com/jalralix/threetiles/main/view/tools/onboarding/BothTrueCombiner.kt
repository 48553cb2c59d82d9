/*
 * Returns true only when both flags are true, so (true, false) gives false.
 */
package com.jalralix.threetiles.main.view.tools.onboarding

class BothTrueCombiner {

    suspend operator fun invoke(
        wasImageShown: Boolean,
        finishResult: Boolean
    ): Boolean {
        return wasImageShown && finishResult
    }
}
