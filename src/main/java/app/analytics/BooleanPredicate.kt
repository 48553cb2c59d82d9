/*
 * Lets only true values pass, used to wait for a resumed activity.
 */
package app.analytics

object BooleanPredicate : io.reactivex.rxjava3.functions.Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return t
    }
}
