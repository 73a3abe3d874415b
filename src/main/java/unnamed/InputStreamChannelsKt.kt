/*
 * Turns a blocking InputStream into a ByteReadChannel by launching a writer coroutine that copies
 * the stream in chunks through one buffer borrowed from a pool. The two variants differ only in
 * buffer type. On any failure the channel is closed with that cause. In every case the buffer goes
 * back to the pool and the stream is closed.
 */
package unnamed

import io.ktor.utils.io.close
import java.io.InputStream
import java.nio.ByteBuffer
import kotlin.coroutines.CoroutineContext
import io.ktor.utils.io.pool.ObjectPool

fun InputStream.toByteReadChannelWithArrayPool(
    context: CoroutineContext = DefaultContexts.defaultContext(),
    pool: ObjectPool<ByteArray> = DefaultBufferPools.byteArrayPool()
): ByteReadChannel {
    return ChannelBuilder.launchWriter(EmptyCoroutineScope, context, true) {
        val buffer = pool.borrow()
        try {
            while (true) {
                val rc = read(buffer, 0, buffer.size)
                // A negative count means end of stream, which ends the copy normally.
                if (rc < 0) {
                    break
                }
                // A zero-byte read writes nothing and the loop reads again.
                if (rc != 0) {
                    channel().writeBytes(buffer, 0, rc)
                }
            }
        } catch (cause: Throwable) {
            channel().close(cause)
        } finally {
            pool.recycle(buffer)
            this@toByteReadChannelWithArrayPool.close()
        }
    }.channel()
}

fun InputStream.toByteReadChannelWithBufferPool(
    context: CoroutineContext,
    pool: ObjectPool<ByteBuffer>
): ByteReadChannel {
    return ChannelBuilder.launchWriter(EmptyCoroutineScope, context, true) {
        val buffer = pool.borrow()
        try {
            while (true) {
                buffer.clear()
                // Reads straight into the backing array, so the pooled ByteBuffer must be
                // array-backed. clear first resets the position to 0, so the whole capacity is
                // offered on each pass.
                val rc = read(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining())
                if (rc < 0) {
                    break
                }
                if (rc != 0) {
                    // Moving the position forward by rc and then flipping exposes exactly bytes 0
                    // until rc to writeBuffer.
                    buffer.position(buffer.position() + rc)
                    buffer.flip()
                    channel().writeBuffer(buffer)
                }
            }
        } catch (cause: Throwable) {
            channel().close(cause)
        } finally {
            pool.recycle(buffer)
            this@toByteReadChannelWithBufferPool.close()
        }
    }.channel()
}
