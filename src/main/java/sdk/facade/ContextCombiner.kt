/*
 * Two-argument function that ignores its first argument and returns the second, cast to the result
 * type.
 */
package sdk.facade

import functions.ThrowingBiFunction

class ContextCombiner<V, S, T> : ThrowingBiFunction<V, S, T> {
    @Throws(Throwable::class)
    override fun apply(value: V, value2: S): T {
        return value2 as T
    }
}
