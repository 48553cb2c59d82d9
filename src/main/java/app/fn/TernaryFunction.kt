package app.fn

/**
 * Represents a function with 3 arguments.
 */
interface TernaryFunction<P1, P2, P3, R> : kotlin.Function<R> {
    /**
     * Arguments are positional, so argN is always typed by PN.
     */
    fun invoke(arg1: P1, arg2: P2, arg3: P3): R
}
