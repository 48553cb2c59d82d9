/*
 * Rx filter that lets only true values through.
 */
package app.game

import io.reactivex.rxjava3.functions.Predicate

object BooleanTruePredicate : Predicate<Boolean> {

    override fun test(t: Boolean): Boolean = t
}
