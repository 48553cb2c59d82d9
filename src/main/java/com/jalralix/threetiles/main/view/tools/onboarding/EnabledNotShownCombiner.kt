/*
 * Returns true only when enabled is true and isShown is false.
 */
package com.jalralix.threetiles.main.view.tools.onboarding

class EnabledNotShownCombiner {

    suspend operator fun invoke(
        enabled: Boolean,
        isShown: Boolean
    ): Boolean {
        return enabled && !isShown
    }
}
