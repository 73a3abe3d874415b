// Stand-in for Ktor's parts that the copied Ktor pieces in unnamed/ call and the served Ktor 3 artifacts lack: Ktor 1's
// io Buffer over its Memory (a ByteBuffer on the JVM) and the copy into it, for unnamed/ByteBufferWriteKt.kt; and
// HttpClientConfig's engine configuration and the HttpClient constructor with its manageEngine flag, internal in
// Ktor 3, for the copied client factory unnamed/ClientEngineBuilder.kt.
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.HttpClientEngineConfig
import java.nio.ByteBuffer

/** Ktor 1's Buffer: bytes are written into [memory] from [writePosition] up to [limit]. */
class BufferSink(val memory: ByteBuffer) {
    var writePosition = 0
        private set
    val limit: Int get() = memory.limit()

    fun commitWritten(count: Int) {
        writePosition += count
    }
}

object ByteBufferCopy {
    /** Copies what remains of [src] into [dst] from [offset] on. */
    fun copy(src: ByteBuffer, dst: ByteBuffer, offset: Int) {
        dst.duplicate().apply { position(offset) }.put(src)
    }
}

/** The block that the config's `engine { }` calls gathered. */
fun <T : HttpClientEngineConfig> HttpClientConfig<T>.engineConfig(): T.() -> Unit = ClientConfigAccess.engineConfig(this)

/** The client over [engine]; the copied factory closes the engine itself when the client's job completes, which is what [manageEngine] asks. */
@Suppress("UNUSED_PARAMETER")
fun httpClientOf(engine: HttpClientEngine, config: HttpClientConfig<out HttpClientEngineConfig>, manageEngine: Boolean) = HttpClient(engine, config)
