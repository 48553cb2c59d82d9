/*
 * Lazily yields the initial value, then each accumulator produced by applying operation to the
 * previous accumulator and the next element. For example, source [1, 2] with addition from 0
 * yields 0, 1, 3.
 */
package app.functional

@Suppress("RemoveExplicitTypeArguments")
internal suspend fun SequenceScope<Any?>.runningFoldCoroutine(
    initial: Any?,
    source: Sequence<Any?>,
    operation: (Any?, Any?) -> Any?
) {
    var accumulator: Any? = initial
    yield(
        value = accumulator
    )
    source.forEach(
        action = { element: Any? ->
            accumulator = operation(
                accumulator,
                element
            ).also(
                block = { yield(value = it) }
            )
        }
    )
}
