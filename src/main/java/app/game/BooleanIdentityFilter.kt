/*
 * Rx predicate that lets only true values through and drops false ones.
 */
package app.game

import io.reactivex.rxjava3.functions.Predicate

internal object BooleanIdentityFilter : Predicate<Boolean> {
    override fun test(it: Boolean) = it
}
