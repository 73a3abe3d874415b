package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.jvm.Volatile

/**
 * Node of a doubly linked list whose links are updated atomically.
 */
public abstract class LockFreeLinkedListNode<N : LockFreeLinkedListNode<N>>(prev: N?) {
    @Volatile
    private var _next: Any? = null

    @Volatile
    private var _prev: Any? = prev

    public abstract fun isRemoved(): Boolean

    private fun findPrevAlive(): N? {
        // Move in prev direction, skipping removed nodes
        var node = getPrev()
        while (node != null && node.isRemoved()) node = prevUpdater.get(node) as N?
        return node
    }

    /**
     * Finds the next alive node from this one; stops at the tail even if it is removed.
     */
    private fun findNextAlive(): N {
        var node = getNext()!!
        while (node.isRemoved()) {
            node = node.getNext() ?: return node
        }
        return node
    }

    /**
     * Gets the next linked list node, or null if there is none or the link is closed.
     */
    public fun getNext(): N? {
        val next = getNextRaw()
        if (next === LinkedListSymbols.closed()) {
            return null
        }
        return next as N?
    }

    /**
     * Unlinks this node from its alive neighbours.
     */
    public fun remove() {
        if (isTail()) return // the tail node is never removed
        do {
            val prev = findPrevAlive()
            val next = findNextAlive()
            // update next.prev unless it is already cleared
            while (true) {
                val current = prevUpdater.get(next)
                if (prevUpdater.compareAndSet(next, current, if (current == null) null else prev)) break
            }
            if (prev != null) {
                nextUpdater.set(prev, next)
            }
            // Retry while a neighbour got removed concurrently
        } while (next.isRemoved() && !next.isTail() || prev != null && prev.isRemoved())
    }

    private fun getNextRaw(): Any? = nextUpdater.get(this)

    public fun clearPrev() {
        prevUpdater.lazySet(this, null)
    }

    /**
     * Gets the previous linked list node.
     */
    public fun getPrev(): N? = prevUpdater.get(this) as N?

    public fun isTail(): Boolean = getNext() == null

    public fun markRemoved(): Boolean = nextUpdater.compareAndSet(this, null, LinkedListSymbols.closed())

    public fun setNextIfNull(next: N): Boolean = nextUpdater.compareAndSet(this, null, next)

    private companion object {
        private val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeLinkedListNode::class.java, Any::class.java, "_next")
        private val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LockFreeLinkedListNode::class.java, Any::class.java, "_prev")
    }
}
