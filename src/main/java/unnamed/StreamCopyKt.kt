/*
 * Copies at most limit bytes from a channel into an output stream through a pooled buffer and
 * returns how many were copied.
 */
package unnamed

import java.io.OutputStream
import kotlin.math.min

suspend fun ByteReadChannel.copyTo(out: OutputStream, limit: Long = Long.MAX_VALUE): Long {
    if (limit < 0L) throw IllegalArgumentException("Limit shouldn't be negative: $limit")

    val buffer =
        DefaultBufferPools.getPool().borrow() as ByteArray
    var copied = 0L
    try {
        while (copied < limit) {
            // With limit 10000 and a 4096-byte buffer, the loop asks for 4096, 4096, then 1808; a
            // read of 0 simply loops again.
            val rc = min(limit - copied, buffer.size.toLong()).toInt()
            val result = readAvailable(buffer, 0, rc)
            if (result == -1) {
                break
            } else if (result > 0) {
                out.write(buffer, 0, result)
                copied += result
            }
        }
    } finally {
        // The buffer goes back to the pool even when a read or write throws.
        DefaultBufferPools.getPool().recycle(buffer)
    }
    return copied
}
