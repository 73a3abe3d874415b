package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

import kotlin.coroutines.CoroutineContext

abstract class SegmentBase<S : SegmentBase<S>>(
    @JvmField val index: Long,
    prev: S?, // the previous segment
    pointers: Int // the initial number of pointers to this segment
) : LockFreeLinkedListNode<S>(prev), Node {
    @Volatile
    private var cleanedAndPointers: Int = pointers shl POINTERS_SHIFT

    override val removed: Boolean
        get() = cleanedAndPointers == segmentSize && !isTail()

    fun tryIncPointers(): Boolean {
        while (true) {
            val p = cleanedAndPointersUpdater.get(this)
            // If the segment is logically removed, it cannot be incremented
            if (p == segmentSize && !isTail())
                return false
            if (cleanedAndPointersUpdater.compareAndSet(this, p, p + (1 shl POINTERS_SHIFT)))
                return true
        }
    }

    fun decPointers(): Boolean {
        val p = cleanedAndPointersUpdater.addAndGet(this, -(1 shl POINTERS_SHIFT))
        // removable once all slots are cleaned and no pointers to the segment remain outside
        return p == segmentSize &&
                !isTail()
    }

    fun onCancelledRequest() {
        if (cleanedAndPointersUpdater.incrementAndGet(this) == segmentSize) {
            // All slots are cleared and there are no outside pointers to the segment.
            remove()
        }
    }

    abstract val segmentSize: Int
    abstract fun onSlotCleaned(index: Int, cause: Throwable?, context: CoroutineContext)

    private companion object {
        private val cleanedAndPointersUpdater: AtomicIntegerFieldUpdater<SegmentBase<*>> =
            AtomicIntegerFieldUpdater.newUpdater(SegmentBase::class.java, "cleanedAndPointers")
    }
}

/** The pointer count is stored above this bit; the cleaned slot count below it. **/
private const val POINTERS_SHIFT = 16
