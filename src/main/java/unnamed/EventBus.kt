/*
 * Dispatches a value to every subscription stored under an EventDefinition. Handlers are kept in a
 * copy-on-write map of lock-free linked lists, one list per definition. raise walks that list, and
 * a Subscription removes itself by unlinking its node.
 */
package unnamed

import io.ktor.events.EventDefinition
import io.ktor.util.collections.CopyOnWriteHashMap
import io.ktor.util.internal.LockFreeLinkedListHead
import io.ktor.util.internal.LockFreeLinkedListNode

internal class EventBus {
    private val handlers = CopyOnWriteHashMap<
        EventDefinition<*>,
        LockFreeLinkedListHead>()

    fun <T> raise(
        definition: EventDefinition<T>,
        value: T
    ) {
        // An unknown definition means no handlers run and nothing is thrown.
        val head = handlers.get(definition)
        var exception: Throwable? = null
        if (head != null) {
            var node = head.next() as LockFreeLinkedListNode
            // The list is circular, so the walk stops when it gets back to the head.
            while (node != head) {
                // Nodes that are not Subscriptions are skipped.
                if (node is Subscription) {
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (node.handler as (T) -> Unit)(value)
                    } catch (cause: Throwable) {
                        // Keep the first failure and attach later ones to it
                        val first = exception
                        if (first != null) {
                            first.addSuppressed(cause)
                        } else {
                            exception = cause
                        }
                    }
                }
                node = node.nextNode()
            }
        }
        // The failure is thrown only after every handler has run. For example, if handlers two and
        // four throw, two's exception is thrown and four's is suppressed within it.
        if (exception != null) {
            throw exception
        }
    }

    private class Subscription :
        LockFreeLinkedListNode(),
        DisposableHandle {
        lateinit var handler : Function1<*, Unit>
            private set

        /**
         * Unlinking the node stops future raise calls from reaching this handler.
         */
        override fun dispose() {
            remove()
        }
    }
}
