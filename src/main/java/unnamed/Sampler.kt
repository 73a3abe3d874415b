/*
 * Defines how an install-state flow is turned into sharing commands, with ready-made always and
 * never samplers and a factory for a range sampler.
 */
package unnamed

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingCommand

interface Sampler {
    fun sample(
        installState: StateFlow<Int>
    ): Flow<SharingCommand>

    companion object {
        val always: Sampler = AlwaysSampler()
        val never: Sampler = NeverSampler()
        // By default the range runs from 0, which is UInt.MIN_VALUE as a Long, up to
        // Long.MAX_VALUE.
        fun create(
            from: Long = UInt.MIN_VALUE.toLong(),
            to: Long = Long.MAX_VALUE
        ): Sampler =
            RangeSampler(from, to)
    }
}
