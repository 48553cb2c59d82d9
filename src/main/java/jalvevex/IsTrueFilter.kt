package jalvevex

import u30.q_2

/**
 * Lets a gate result through only when it is true.
 */
internal object IsTrueFilter : q_2<Boolean> {
    override fun test(it: Boolean): Boolean = it
}
