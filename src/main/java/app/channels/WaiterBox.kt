package app.channels

import kotlinx.coroutines.Waiter

/**
 * Holder for a [Waiter].
 */
class WaiterBox(@JvmField val waiter: Waiter) {
    /**
     * The label differs from the class name and only affects debug output.
     */
    override fun toString(): String = "WaiterEB($waiter)"
}
