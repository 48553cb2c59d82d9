/*
 * Dispatches typed events to handlers registered per EventDefinition. Each definition gets a
 * lock-free linked list of HandlerSubscription nodes, created on its first subscribe. raise walks
 * that list and calls each handler. A subscription leaves the list through dispose on the returned
 * handle or through unsubscribe.
 */
package events

import io.ktor.util.internal.LockFreeLinkedListHead
import io.ktor.util.internal.LockFreeLinkedListNode

class EventBus {

    private val handlers: r00.b_2<EventDefinition<*>, LockFreeLinkedListHead>
            = r00.b_2()

    /**
     * Every handler runs even if some throw. The first error is rethrown after the walk, with
     * later ones attached as suppressed.
     */
    fun <T> raise(definition: EventDefinition<T>, value: T) {
        val head = handlers[definition]
        if (head != null) {
            var anyErrors: Throwable? = null
            var cur = head.next as LockFreeLinkedListNode
            while (cur != head) {
                // Only HandlerSubscription nodes are called; other node kinds are skipped.
                val subscription = cur as? HandlerSubscription
                if (subscription != null) {
                    try {
                        // The cast is unchecked; subscribe's signature ties each handler's type to
                        // the definition's T.
                        val handler = subscription.handler as ((T) -> Unit)
                        handler(value)
                    } catch (error: Throwable) {
                        if (anyErrors != null)
                            anyErrors.addSuppressed(error)
                        else
                            anyErrors = error
                    }
                }
                cur = cur.nextNode
            }
            if (anyErrors != null) {
                throw anyErrors
            }
        }
    }

    fun <T> subscribe(definition: EventDefinition<T>, handler: (T) -> Unit): kotlinx.coroutines.DisposableHandle {
        val subscription = HandlerSubscription(handler)
        // The same handler can be added twice and is then called twice per raise.
        handlers.computeIfAbsent(definition) {
            LockFreeLinkedListHead()
        }.addLast(subscription)
        return subscription
    }

    fun <T> unsubscribe(definition: EventDefinition<T>, handler: (T) -> Unit) {
        val head = handlers[definition]
        if (head != null) {
            var cur = head.next as LockFreeLinkedListNode
            while (cur != head) {
                val subscription = cur as? HandlerSubscription
                if (subscription != null) {
                    // Handlers are compared with equals, so every matching subscription for this
                    // definition is removed, not just the first.
                    if (subscription.handler == handler) {
                        subscription.remove()
                    }
                }
                cur = cur.nextNode
            }
        }
    }

    class HandlerSubscription(val handler: Function1<*, Unit>):
            LockFreeLinkedListNode(),
            kotlinx.coroutines.DisposableHandle {

        override fun dispose() {
            remove()
        }
    }
}
