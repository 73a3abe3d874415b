package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** The coroutine contexts of the ad SDK's parts. */
object DefaultContexts {
    /** The main thread's dispatcher as the copied MainDispatcher: it hands on to the library's Dispatchers.Main. */
    val main: MainDispatcher by lazy { MainThreadDispatcher(Dispatchers.Main, false) }
    fun background(): CoroutineContext = Dispatchers.IO
    /** Where Ktor's InputStream adapters read their blocking stream. */
    fun defaultContext(): CoroutineContext = Dispatchers.IO
    fun scopeContext(): CoroutineContext = SupervisorJob() + Dispatchers.Main
}

object AdCapScopes {
    fun scopeOf(context: CoroutineContext) = CoroutineScope(context)
}

private class MainThreadDispatcher(private val target: MainCoroutineDispatcher, isImmediate: Boolean) : MainDispatcher() {
    override val immediate: MainDispatcher by lazy { if (isImmediate) this else MainThreadDispatcher(target.immediate, true) }
    override fun isDispatchNeeded(context: CoroutineContext) = target.isDispatchNeeded(context)
    override fun dispatch(context: CoroutineContext, block: Runnable) = target.dispatch(context, block)
}
