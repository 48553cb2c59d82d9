/*
 * Rx mapper that discards a Boolean, keeping only the fact that an emission happened.
 */
package app.game

import io.reactivex.rxjava3.functions.Function

object BooleanToUnitFunction : Function<Boolean, Unit> {

    override fun apply(t: Boolean) {}
}
