/*
 * Mutable start and end bounds shared by the tokenizer functions.
 */
package text

internal class MutableRange(
    var start: Int,
    var end: Int
) {
    override fun toString(): String = "MutableRange(start=$start, end=$end)"
}
