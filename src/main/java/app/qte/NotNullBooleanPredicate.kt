package app.qte

import io.reactivex.functions.Predicate

object NotNullBooleanPredicate : Predicate<Boolean?> {
    override fun test(isNotNull: Boolean?): Boolean {
        // Passes only true; a null value throws NullPointerException.
        return isNotNull!!
    }
}
