/*
 * Keeps an Int as a state flow on a replay-1 shared flow. value and tryIncrement use the same
 * lock.
 */
package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.StateFlow

internal class MutableIntStateFlow(
    initial : Int
) : SharedFlowImpl<Int>(
  replay = 1,
  extraBufferCapacity = Int.MAX_VALUE,
  BufferOverflow.DROP_OLDEST
), StateFlow<Int> {
    override val value: Int
        get() = synchronized(this) { snapshotValue }

    init {
        tryEmit(initial)
    }

    /**
     * Reading and emitting under one lock keeps concurrent increments from losing each other. With
     * 3, adding 2 emits 5. Int addition wraps on overflow.
     */
    fun tryIncrement(by : Int) = synchronized(this){ tryEmit(snapshotValue + by) }
}
