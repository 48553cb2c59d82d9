/*
 * Works like a running fold that also passes each element's zero-based index to operation,
 * yielding the initial value first and then every new accumulator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.functional

@Suppress("RemoveExplicitTypeArguments")
internal suspend fun SequenceScope<Any?>.runningFoldIndexedCoroutine(
    initial: Any?,
    source: Sequence<Any?>,
    operation: (Int, Any?, Any?) -> Any?
) {
    var index: Int = 0
    var accumulator: Any? = initial
    yield(
        value = accumulator
    )
    // If the index counter wraps past Int.MAX_VALUE it turns negative, and throwIndexOverflow
    // throws instead of passing a negative index.
    source.forEach(
        action = { element: Any? ->
            val currentIndex = index++
            if (currentIndex < 0) throwIndexOverflow()
            accumulator = operation(
                currentIndex,
                accumulator,
                element
            ).also(
                block = { yield(value = it) }
            )
        }
    )
}
