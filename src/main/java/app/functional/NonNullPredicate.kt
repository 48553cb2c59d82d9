/*
 * Returns true for any non-null argument and false for null.
 */
package app.functional

@Suppress("RemoveExplicitTypeArguments")
object NonNullPredicate : (Any?) -> Boolean {

    override fun invoke(t: Any?): Boolean = t != null

}
