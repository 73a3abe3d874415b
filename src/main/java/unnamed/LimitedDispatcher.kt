/*
 * Coroutine dispatcher that hands dispatched blocks to one LimitedExecutor, which is built from
 * the constructor's pool sizes, keep-alive and thread name prefix.
 */
package unnamed

import java.util.concurrent.Executor

import kotlin.coroutines.CoroutineContext

open class LimitedDispatcher(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val keepAliveTime: Long,
    private val threadNamePrefix: String,
) : ExecutorDispatcher() {

    override val executor: Executor
        get() = limitedExecutor
    private var limitedExecutor = createExecutor()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        limitedExecutor.dispatch(block)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        // Yielded blocks are dispatched with fair = true, unlike plain dispatch.
        limitedExecutor.dispatch(block, fair = true)
    }

    private fun createExecutor(): LimitedExecutor = LimitedExecutor(
        corePoolSize = corePoolSize,
        maxPoolSize = maxPoolSize,
        idleWorkerKeepAliveNs = keepAliveTime,
        threadNamePrefix = threadNamePrefix
    )

    /**
     * Lets callers dispatch with an explicit task context and fairness flag.
     */
    fun submitTask(task: Runnable, taskContext: TaskContext, fair: Boolean) {
        limitedExecutor.dispatch(task,taskContext,fair)
    }
}
