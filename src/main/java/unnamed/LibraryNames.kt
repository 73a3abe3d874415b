package unnamed

import io.ktor.http.HttpHeaders
import io.ktor.util.StringValuesBuilder
import io.ktor.util.internal.LockFreeLinkedListNode
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.WriterJob
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.writer
import io.ktor.utils.io.readAvailable as ktorReadAvailable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.nio.charset.Charset
import kotlin.coroutines.CoroutineContext

// The library types that the copied library internals in this package call under other names.

typealias Deferred<T> = kotlinx.coroutines.Deferred<T>
typealias DisposableHandle = kotlinx.coroutines.DisposableHandle
typealias CoroutineDispatcher = kotlinx.coroutines.CoroutineDispatcher
typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>
typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>

fun HandlerBackedDispatcher(handler: android.os.Handler, name: String? = null): kotlinx.coroutines.android.HandlerDispatcher = handler.asCoroutineDispatcher(name)

typealias ht3 = com.applovin.impl.sdk.utils.o1

// Ktor's client and HTTP types.
typealias HttpMessage = io.ktor.http.HttpMessage
typealias HttpMessageBuilder = io.ktor.http.HttpMessageBuilder
typealias ContentType = io.ktor.http.ContentType

object HttpHeaderNames { val contentType = HttpHeaders.ContentType; val contentLength = HttpHeaders.ContentLength }
object CharsetNames { fun of(charset: Charset): String = charset.name() }
fun StringValuesBuilder.contents(): Map<String, List<String>> = entries().associate { it.key to it.value }

internal fun <K, V> Map<K, V>.copyOf(): Map<K, V> = toMap()

// kotlinx.coroutines' context element, Ktor's IO channels, byte pools, events and their linked list.
typealias ByteReadChannel = io.ktor.utils.io.ByteReadChannel
fun LockFreeLinkedListNode.next(): Any = next
fun LockFreeLinkedListNode.nextNode(): LockFreeLinkedListNode = nextNode
suspend fun ByteReadChannel.readAvailable(buffer: ByteArray, offset: Int, length: Int): Int = ktorReadAvailable(buffer, offset, length)
object DefaultBufferPools { fun getPool() = ByteArrayPool; fun byteArrayPool() = ByteArrayPool }

// Ktor's attributes and attribute keys (KeyedRegistry is the copy's interface of them), engine capabilities and request parts.
object EngineCapabilities { val capabilitiesKey get() = unnamed.capabilitiesKey }
typealias Url = io.ktor.http.Url
typealias HttpMethod = io.ktor.http.HttpMethod
typealias Headers = io.ktor.http.Headers

// Ktor's InputStream adapters (InputStreamChannelsKt) and client factory (ClientEngineBuilder), the shared-flow slot (ResumeSignal) and the ad view model's flows (AdViewModel).
object ChannelBuilder {
    fun launchWriter(scope: CoroutineScope, context: CoroutineContext, autoFlush: Boolean, block: suspend WriterScope.() -> Unit) = scope.writer(context, autoFlush, block)
}
fun WriterScope.channel(): ByteWriteChannel = channel
fun WriterJob.channel(): ByteReadChannel = channel
suspend fun ByteWriteChannel.writeBytes(source: ByteArray, offset: Int, length: Int) = writeFully(source, offset, offset + length)
suspend fun ByteWriteChannel.writeBuffer(source: java.nio.ByteBuffer) = writeFully(source)
object Signals {
    fun <T> toStateSignal(flow: Flow<T>, scope: CoroutineScope, started: Sampler, initial: T) = flow.stateIn(scope, SharingStarted(started::sample), initial)
}
fun CoroutineScope.launchTask(block: suspend CoroutineScope.() -> Unit) = launch(block = block)
