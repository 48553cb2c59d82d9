/*
 * Passes only true values, so closed gate results are dropped from the stream.
 */
package jalvevex

import io.reactivex.rxjava3.functions.Predicate

internal object IsTrueFilter : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean = it
}
