package unnamed

import io.ktor.events.EventDefinition

internal class EventBus {
    private val handlers = HandlerMap<
        EventDefinition<*>,
        HandlerListHead>()

    fun <T> raise(
        definition: EventDefinition<T>,
        value: T
    ) {
        val head = handlers.get(definition)
        var exception: Throwable? = null
        if (head != null) {
            var node = head.next() as RemovalReason
            while (node != head) {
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
        if (exception != null) {
            throw exception
        }
    }

    private class Subscription :
        RemovalReason(),
        DisposableHandle {
        lateinit var handler : Function1<*, Unit>
            private set

        override fun dispose() {
            remove()
        }
    }
}
