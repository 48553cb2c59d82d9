/*
 * Combines a level-won tick with four screen flags into one Boolean that is true only when the app
 * is resumed and no dialog, refill or tutorial is showing.
 */
package evbeza

import io.reactivex.rxjava3.functions.Function5

object DialogStateCombiner :
    Function5<Unit, Boolean, Boolean, Boolean, Boolean, Boolean> {
    override fun apply(
        wonLevel: Unit,
        isDialogOnScreen: Boolean,
        isAppResumed: Boolean,
        isRefillRunning: Boolean,
        isTutorialShown: Boolean
    ) = isAppResumed && !isDialogOnScreen && !isRefillRunning && !isTutorialShown
}
