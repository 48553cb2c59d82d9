/*
 * Holds at most one result listener per key. Delivering a result consumes that listener, and the
 * subscription returned on registration removes it sooner.
 */
package screens

class ResultRouter {
    @JvmField
    val listeners = LinkedHashMap<String, ScreenResultListener<Any>>()

    fun sendResult(key: String, result: Any) {
        // With no listener under the key, the result is dropped.
        listeners.remove(key)?.onResult(result)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> setResultListener(
        key: String,
        listener: ScreenResultListener<T>
    ): Subscription {
        listeners.put(key, listener as ScreenResultListener<Any>)
        return CallbackDispatcher(0, this, key)
    }

}
