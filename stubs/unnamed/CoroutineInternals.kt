// Stand-in for kotlinx.coroutines' internals that the copies in unnamed/ call and the served
// kotlinx-coroutines-core-jvm keeps internal: the Deferred coroutine's base, the scheduler behind the default
// dispatcher, its executor base, task context and defaults, the parallelism check, the cancel handler, the awaitAll coordinator, the cancellable resume, the linked list's closed mark, the segment's node, the failed completion state, the artificial stack frame, the dispatched continuation, the cancellable continuation's handler calls, the shared flow's base and the sharing starts. Each hands on to the served library's public API.
package unnamed

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.selects.SelectClause1
import java.io.Closeable
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.Deferred

abstract class DeferredBase<T>(context: CoroutineContext, initParentJob: Boolean, active: Boolean) :
    AbstractCoroutine<T>(context, initParentJob, active) {
    private var value: Any? = null

    override fun onCompleted(value: T) {
        this.value = value
    }

    @Suppress("UNCHECKED_CAST")
    protected fun getCompletedInternal(): T {
        check(isCompleted) { "This job has not completed yet" }
        getCompletionExceptionOrNull()?.let { throw it }
        return value as T
    }

    @Suppress("UNCHECKED_CAST")
    val onAwait: SelectClause1<T> get() = onAwaitInternal as SelectClause1<T>
}

interface TaskContext

object DispatcherDefaults {
    val corePoolSize = Runtime.getRuntime().availableProcessors().coerceAtLeast(2)
    const val maxPoolSize = (1 shl 21) - 2
    val keepAliveTime = TimeUnit.SECONDS.toNanos(60)
    const val threadNamePrefix = "DefaultDispatcher"
    val nonBlocking = object : TaskContext {}
}

fun checkParallelism(parallelism: Int) = require(parallelism >= 1) { "Expected positive parallelism level, but got $parallelism" }

abstract class CancelHandler {
    abstract fun onCancellation(cause: Throwable?)
}

abstract class ExecutorDispatcher : ExecutorCoroutineDispatcher() {
    override fun close() = (executor as Closeable).close()
}

class LimitedExecutor(corePoolSize: Int, maxPoolSize: Int, idleWorkerKeepAliveNs: Long, threadNamePrefix: String) : Executor, Closeable {
    private val count = AtomicInteger()
    private val pool = ThreadPoolExecutor(corePoolSize, maxOf(corePoolSize, maxPoolSize), idleWorkerKeepAliveNs, TimeUnit.NANOSECONDS,
        LinkedBlockingQueue()) { Thread(it, "$threadNamePrefix-worker-${count.incrementAndGet()}").apply { isDaemon = true } }

    override fun execute(command: Runnable) = pool.execute(command)

    fun dispatch(block: Runnable, taskContext: TaskContext? = null, fair: Boolean = false) = pool.execute(block)

    override fun close() = pool.shutdown()
}

class AwaitAllCoordinator<T>(private val deferreds: Array<out Deferred<T>>) {
    suspend fun await(): List<T> = deferreds.toList().awaitAll()
}

fun <T> Continuation<T>.resumeCancellableWith(result: Result<T>, onCancellation: ((Throwable) -> Unit)? = null) {
    val job = context[Job]
    if (job == null || job.isActive) return resumeWith(result)
    val cause = job.getCancellationException()
    onCancellation?.invoke(cause)
    resumeWith(Result.failure(cause))
}

object LinkedListSymbols {
    private val closed = Any()
    fun closed(): Any = closed
}

interface Node {
    val removed: Boolean
}

open class CompletedWithFailure(@JvmField val cause: Throwable)

class ArtificialFrameBuilder {
    fun build() = StackTraceElement("_COROUTINE", "_BOUNDARY", null, -1)
}

class DispatchedContinuation<T>(val dispatcher: CoroutineDispatcher, val continuation: Continuation<T>) : Continuation<T> by continuation {
    /** How many thread context elements the context holds. */
    val countOrElement: Any get() = context.fold(0) { count, element -> if (element is ThreadContextElement<*>) count + 1 else count }
}

/** kx's CancellableContinuationImpl as the completed state calls it: it calls a handler with the cause. */
class CancellableContinuationImpl<T> {
    fun callCancelHandler(handler: CancelHandler, cause: Throwable) = handler.onCancellation(cause)
    fun callOnCancellation(onCancellation: (Throwable) -> Unit, cause: Throwable) = onCancellation(cause)
}

/** kx's SharedFlowImpl: a shared flow with the value last emitted as its snapshot. */
open class SharedFlowImpl<T>(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow) :
    MutableSharedFlow<T> by MutableSharedFlow(replay, extraBufferCapacity, onBufferOverflow) {
    protected val snapshotValue: T get() = replayCache.last()
}

/** kx's StartedEagerly, StartedLazily and StartedWhileSubscribed, as the copied Sampler names them. */
class AlwaysSampler : Sampler {
    override fun sample(installState: StateFlow<Int>) = SharingStarted.Eagerly.command(installState)
}

class NeverSampler : Sampler {
    override fun sample(installState: StateFlow<Int>) = SharingStarted.Lazily.command(installState)
}

class RangeSampler(private val from: Long, private val to: Long) : Sampler {
    override fun sample(installState: StateFlow<Int>) = SharingStarted.WhileSubscribed(from, to).command(installState)
}
