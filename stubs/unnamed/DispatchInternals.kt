// Stand-in for kotlinx.coroutines' internals that the copied dispatched task (unnamed/DispatchedTaskUtils.kt) and the
// copied state-flow slot (unnamed/ResumeSignal.kt) call and the served kotlinx-coroutines-core-jvm keeps internal: the
// dispatched task, the thread context's update and restore, the undispatched completion, the thread's event loop for
// unconfined tasks, the shared-flow slot's base, the state flow's symbols and the cancellable continuation. Each hands
// on to the library's public API (ThreadContextElement, Job, handleCoroutineException, MutableStateFlow).
package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.handleCoroutineException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/** kx's DispatchedTask: a resumption that a dispatcher runs; the state it takes is a value or a failure. */
abstract class DispatchedTask<T>(@JvmField var resumeMode: Int) : Runnable {
    abstract val delegate: Continuation<T>
    abstract fun takeState(): Any?
    fun getExceptionalResult(state: Any?): Throwable? = (state as? CompletedWithFailure)?.cause

    @Suppress("UNCHECKED_CAST")
    fun getSuccessfulResult(state: Any?): T = state as T

    fun handleFatalException(exception: Throwable, finallyException: Throwable?) = handleCoroutineException(delegate.context,
        IllegalStateException("Fatal exception in coroutines machinery for $this", exception).apply { finallyException?.let(::addSuppressed) })
}

/** kx's thread context: each ThreadContextElement of the context sets its thread state, and restores it in reverse order. */
object ThreadContextSupport {
    val NO_STATE = Any()

    @Suppress("UNCHECKED_CAST")
    fun update(context: CoroutineContext, countOrElement: Any?): Any? = if (countOrElement == 0) NO_STATE else
        context.fold(emptyList<Pair<ThreadContextElement<Any?>, Any?>>()) { states, element ->
            if (element is ThreadContextElement<*>) states + ((element as ThreadContextElement<Any?>) to element.updateThreadContext(context)) else states
        }

    @Suppress("UNCHECKED_CAST")
    fun restore(context: CoroutineContext, oldState: Any?) {
        if (oldState === NO_STATE) return
        (oldState as List<Pair<ThreadContextElement<Any?>, Any?>>).asReversed().forEach { (element, state) -> element.restoreThreadContext(context, state) }
    }
}

/** kx's UndispatchedCoroutine, as the dispatched task asks it whether it takes the restoring of the thread context over. */
fun interface UndispatchedCompletion {
    fun clearThreadContext(): Boolean
}

object CompletionSupport {
    /** The public API shows no undispatched coroutine among the completion's frames: the caller restores the thread context. */
    fun <T> updateUndispatchedCompletion(completion: Continuation<T>, context: CoroutineContext, oldValue: Any?): UndispatchedCompletion? = null
}

/** kx's thread-local event loop as the unconfined path uses it: a thread that already runs unconfined tasks queues new ones and takes them in turn. */
class UnconfinedEventLoop {
    private val queue = ArrayDeque<Runnable>()
    private var useCount = 0
    val isUnconfinedLoopActive: Boolean get() = useCount > 0
    fun dispatchUnconfined(task: Runnable) = queue.addLast(task)
    fun processUnconfinedEvent(): Boolean = queue.removeFirstOrNull()?.run { run(); true } ?: false
    fun incrementUseCount(unconfined: Boolean) { useCount++ }
    fun decrementUseCount(unconfined: Boolean) { useCount-- }
}

class EventLoopHolder private constructor() {
    private val loops = ThreadLocal.withInitial(::UnconfinedEventLoop)
    fun current(): UnconfinedEventLoop = loops.get()

    companion object {
        val instance = EventLoopHolder()
    }
}

/** kx's AbstractSharedFlowSlot: a collector's slot that a flow takes ([tryEnqueue]) and frees ([collectWakeups]). */
abstract class AbstractSharedFlowSlot<F> {
    abstract fun tryEnqueue(e: F): Boolean
    abstract fun collectWakeups(node: F): Array<Continuation<Unit>>
}

/** kx's StateFlow.kt: the MutableStateFlow factory and the slot's idle and pending marks. */
object SignalStates {
    private val idle = Any()
    private val pending = Any()
    fun idle(): Any = idle
    fun pending(): Any = pending
    fun <T> mutable(value: T) = MutableStateFlow(value)
}

object Wakeups {
    val EMPTY: Array<Continuation<Unit>> = emptyArray()
}

/**
 * kx's CancellableContinuationImpl as a suspend-or-return call uses it: a resume before [getResult] is returned at once,
 * a later one resumes [delegate]; a cancelled job resumes it with the cause.
 */
class ResumableContinuation<T>(private val delegate: Continuation<T>, val resumeMode: Int) : Continuation<T> {
    private object Undecided
    private object Suspended
    private val state = AtomicReference<Any?>(Undecided)
    private var handle: DisposableHandle? = null
    override val context: CoroutineContext get() = delegate.context

    fun initCancellability() {
        handle = context[Job]?.invokeOnCompletion(onCancelling = true) { cause -> cause?.let { resumeWith(Result.failure(it)) } }
    }

    override fun resumeWith(result: Result<T>) {
        while (true) {
            val current = state.get()
            if (current !== Undecided && current !== Suspended) return
            if (state.compareAndSet(current, result)) {
                handle?.dispose()
                if (current === Suspended) delegate.resumeWith(result)
                return
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getResult(): Any? = if (state.compareAndSet(Undecided, Suspended)) COROUTINE_SUSPENDED else (state.get() as Result<T>).getOrThrow()
}
