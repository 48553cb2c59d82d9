/*
 * Combines six inputs into one flag that is true only when the menu is ready, the main screen and
 * activity are resumed, the play hint was shown and no obstacle is active; the Unit is ignored.
 */
package com.jalralix.threetiles.subscription

import io.reactivex.rxjava3.functions.Function6

internal object DailyBonusGate :
    Function6<Boolean, Boolean, Boolean, Boolean, Boolean, Unit, Boolean> {
    override fun apply(
        isMenuScreenReady: Boolean,
        isMainScreenResumed: Boolean,
        isAnyObstacleActive: Boolean,
        isActivityResumed: Boolean,
        playHintShown: Boolean,
        @Suppress("UNUSED_PARAMETER") remotes: Unit
    ): Boolean {
        return isMenuScreenReady
                && isMainScreenResumed
                && isAnyObstacleActive.not()
                && isActivityResumed
                && playHintShown
    }
}
