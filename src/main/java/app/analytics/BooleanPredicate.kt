package app.analytics

/**
 * Returns its input, so only true values get through.
 */
object BooleanPredicate : u30.q_2<Boolean> {
    override fun test(t: Boolean): Boolean {
        return t
    }
}
