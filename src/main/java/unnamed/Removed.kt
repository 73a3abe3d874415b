package unnamed

import kotlin.jvm.JvmField
import io.ktor.util.internal.LockFreeLinkedListNode

private class Removed(
    @JvmField val payload: LockFreeLinkedListNode,
) {
    /**
     * Prints the wrapped LockFreeLinkedListNode as Removed[payload].
     */
    override fun toString(): String = "Removed[$payload]"
}
