package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.http.HttpHeaders
import io.ktor.util.StringValuesBuilder
import io.ktor.utils.io.WriterJob
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.pool.ByteArrayPool
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.writer
import io.ktor.utils.io.readAvailable as ktorReadAvailable
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.nio.charset.Charset
import kotlin.coroutines.CoroutineContext

// The library types that the copied library internals in this package call under other names.

typealias CoroutineContextOwner = kotlinx.coroutines.CoroutineScope
typealias CoroutineJob = kotlinx.coroutines.Job
typealias JoinableTask = kotlinx.coroutines.Job
typealias AsyncValue<T> = kotlinx.coroutines.Deferred<T>
typealias Deferred<T> = kotlinx.coroutines.Deferred<T>
typealias DisposableHandle = kotlinx.coroutines.DisposableHandle
typealias CoroutineDispatcher = kotlinx.coroutines.CoroutineDispatcher
typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>
typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
typealias AndroidDispatcher = kotlinx.coroutines.android.HandlerDispatcher

fun HandlerBackedDispatcher(handler: android.os.Handler, name: String? = null): AndroidDispatcher = handler.asCoroutineDispatcher(name)

typealias ht3 = com.applovin.impl.sdk.utils.o1

// Ktor's client and HTTP types.
typealias HttpMessage = io.ktor.http.HttpMessage
typealias HttpMessageBuilder = io.ktor.http.HttpMessageBuilder
typealias ContentType = io.ktor.http.ContentType
typealias ParameterizedValue = io.ktor.http.HeaderValueWithParameters
typealias NamedValues = io.ktor.util.StringValues
typealias StringValuesBase = io.ktor.util.StringValuesImpl
typealias BaseBuilder = io.ktor.util.StringValuesBuilderImpl
typealias ValueBuilder = StringValuesBuilder
typealias HeaderValues = io.ktor.http.Headers
typealias BuiltValue = io.ktor.http.Headers
typealias DefaultBuiltValue = RequestHeaders


object HttpHeaderNames { val contentType = HttpHeaders.ContentType; val contentLength = HttpHeaders.ContentLength }
object CharsetNames { fun of(charset: Charset): String = charset.name() }
fun StringValuesBuilder.contents(): Map<String, List<String>> = entries().associate { it.key to it.value }

internal fun <K, V> Map<K, V>.copyOf(): Map<K, V> = toMap()

// kotlinx.coroutines' context element, Ktor's IO channels, byte pools, events and their linked list.
typealias StatefulContextElement<S> = kotlinx.coroutines.ThreadContextElement<S>
typealias ByteReadChannel = io.ktor.utils.io.ByteReadChannel
typealias ChannelWriter = io.ktor.utils.io.ByteWriteChannel
typealias HandlerMap<K, V> = io.ktor.util.collections.CopyOnWriteHashMap<K, V>
typealias RemovalReason = io.ktor.util.internal.LockFreeLinkedListNode
typealias HandlerListHead = io.ktor.util.internal.LockFreeLinkedListHead
fun RemovalReason.next(): Any = next
fun RemovalReason.nextNode(): RemovalReason = nextNode
suspend fun ByteReadChannel.readAvailable(buffer: ByteArray, offset: Int, length: Int): Int = ktorReadAvailable(buffer, offset, length)
object DefaultBufferPools { fun getPool() = ByteArrayPool; fun byteArrayPool() = ByteArrayPool }
typealias Resumable<T> = kotlinx.coroutines.CancellableContinuation<T>

// Ktor's attributes and attribute keys (KeyedRegistry is the copy's interface of them), engine capabilities and request parts.
typealias RegistryKey<T> = io.ktor.util.AttributeKey<T>
typealias EngineCapability<T> = io.ktor.client.engine.HttpClientEngineCapability<T>
typealias TypedKey<T> = io.ktor.client.engine.HttpClientEngineCapability<T>
object EngineCapabilities { val capabilitiesKey get() = unnamed.capabilitiesKey }
typealias Url = io.ktor.http.Url
typealias HttpMethod = io.ktor.http.HttpMethod
typealias Headers = io.ktor.http.Headers
typealias HttpBody = io.ktor.http.content.OutgoingContent
typealias ExecutionContext = kotlinx.coroutines.Job
typealias SamplerCommand = kotlinx.coroutines.flow.SharingCommand

// Ktor's InputStream adapters (InputStreamChannelsKt) and client factory (ClientEngineBuilder), the shared-flow slot (ResumeSignal) and the ad view model's flows (AdViewModel).
typealias ReadChannel = io.ktor.utils.io.ByteReadChannel
typealias BufferPool<T> = io.ktor.utils.io.pool.ObjectPool<T>
object ChannelBuilder {
    fun launchWriter(scope: CoroutineContextOwner, context: CoroutineContext, autoFlush: Boolean, block: suspend WriterScope.() -> Unit) = scope.writer(context, autoFlush, block)
}
fun WriterScope.channel(): ChannelWriter = channel
fun WriterJob.channel(): ByteReadChannel = channel
suspend fun ChannelWriter.writeBytes(source: ByteArray, offset: Int, length: Int) = writeFully(source, offset, offset + length)
suspend fun ChannelWriter.writeBuffer(source: java.nio.ByteBuffer) = writeFully(source)
typealias EngineConfig = io.ktor.client.engine.HttpClientEngineConfig
typealias EngineFactory<T> = io.ktor.client.engine.HttpClientEngineFactory<T>
typealias ClientConfig<T> = HttpClientConfig<T>
typealias NetworkClient = HttpClient
typealias SignalNode<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
typealias Signal<T> = kotlinx.coroutines.flow.Flow<T>
typealias SignalCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
typealias StateSignal<T> = kotlinx.coroutines.flow.StateFlow<T>
object Signals {
    fun <T> toStateSignal(flow: Signal<T>, scope: CoroutineContextOwner, started: Sampler, initial: T) = flow.stateIn(scope, SharingStarted(started::sample), initial)
}
typealias AdCapScope = kotlinx.coroutines.CoroutineScope
fun AdCapScope.launchTask(block: suspend CoroutineContextOwner.() -> Unit) = launch(block = block)
