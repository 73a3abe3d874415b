/*
 * Deferred result that forwards getCompleted and await to DeferredBase, passing true and
 * handlesException to its constructor.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal open class DeferredImpl<T>(
    context: CoroutineContext,
    handlesException: Boolean
) : DeferredBase<T>(context, true, handlesException), Deferred<T> {

    override fun getCompleted(): T = getCompletedInternal()

    @Suppress("UNCHECKED_CAST")
    override suspend fun await(): T = awaitInternal() as T
}
