package app.fn

/**
 * Represents a function with 1 argument.
 */
interface UnaryFunction<P1, R> : (P1) -> R {
    /**
     * The single argument is typed P1, and the result is R.
     */
    override fun invoke(arg1: P1): R
}
