/*
 * Consumer adapter that passes each accepted message to the wrapped handler, whatever its id.
 */
package sdk.facade

import functions.ThrowingConsumer

class LambdaConsumer(
    private val handler: (Any) -> Unit,
    private val id: Int
) : ThrowingConsumer<Any> {
    @Throws(Throwable::class)
    override fun accept(message: Any) {
        when (id) {
            2 -> handler.invoke(message)
            else -> handler.invoke(message)
        }
    }
}
