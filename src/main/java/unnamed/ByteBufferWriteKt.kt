/*
 * Copies every remaining byte of a ByteBuffer into the sink's memory at its write position, then
 * commits that many bytes.
 */
package unnamed

import io.ktor.utils.io.core.InsufficientSpaceException
import java.nio.ByteBuffer

public fun BufferSink.writeBuffer(source: ByteBuffer) {
    val remaining = source.remaining()
    val memory = this.memory
    val capacity = writePosition
    val availableSize = limit - capacity

    // Example: limit 16, writePosition 10, remaining 8 gives 6 available, so this throws and
    // nothing is copied or committed.
    if (availableSize < remaining) {
        throw InsufficientSpaceException("buffer content", remaining, availableSize)
    }

    ByteBufferCopy.copy(
        src = source,
        dst = memory,
        offset = capacity
    )
    commitWritten(remaining)
}
