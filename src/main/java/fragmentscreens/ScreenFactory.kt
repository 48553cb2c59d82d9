package fragmentscreens

/**
 * Makes a value from an argument; screens use it to make their fragment from the fragment factory.
 */
fun interface ScreenFactory<A, R> {
    fun create(argument: A): R
}
