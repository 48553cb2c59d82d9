/*
 * Passes a Boolean through unchanged, so used as a filter it lets only true values through.
 */
package evbeza

import io.reactivex.rxjava3.functions.Predicate

object TrueFilter : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean {
        return it
    }
}
