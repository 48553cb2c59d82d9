package app.fn

/**
 * Represents a function with 2 arguments.
 */
interface BinaryFunction<P1, P2, R> : kotlin.Function<R> {
    /**
     * Arguments are positional, so arg1 is P1 and arg2 is P2.
     */
    fun invoke(arg1: P1, arg2: P2): R
}
