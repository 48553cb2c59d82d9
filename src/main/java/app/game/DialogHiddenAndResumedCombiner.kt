/*
 * Returns true only when no dialog is on screen and the state is resumed.
 */
package app.game

import io.reactivex.rxjava3.functions.BiFunction

object DialogHiddenAndResumedCombiner : BiFunction<Boolean, Boolean, Boolean> {
    override fun apply(isDialogOnScreen: Boolean, isResumed: Boolean): Boolean =
        !isDialogOnScreen && isResumed
}
