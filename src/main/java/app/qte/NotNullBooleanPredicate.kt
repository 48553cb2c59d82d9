/*
 * Returns its input unchanged, so false emissions are filtered out.
 */
package app.qte

import io.reactivex.functions.Predicate

object NotNullBooleanPredicate : Predicate<Boolean?> {
    override fun test(isNotNull: Boolean): Boolean {
        // Passes only true.
        return isNotNull
    }
}
