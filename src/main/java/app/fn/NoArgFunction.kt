package app.fn

/**
 * Represents a function with no arguments.
 */
interface NoArgFunction<R> : kotlin.Function<R> {
    /**
     * Takes no arguments and returns R, as Function<R> declares.
     */
    fun invoke(): R
}
