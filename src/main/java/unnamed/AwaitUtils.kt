/*
 * Waits on groups of coroutines. awaitAll short-circuits on empty input, otherwise delegating to
 * AwaitAllCoordinator, and joinAll joins jobs sequentially.
 */
package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

object AwaitUtils {
    suspend fun <T> Collection<Deferred<T>>.awaitAll(): List<T> {
        if (isEmpty()) return emptyList()
        return AwaitAllCoordinator(toTypedArray()).await()
    }

    suspend fun Collection<Job>.joinAll() = forEach {
        it.join()
    }

    suspend fun <T> Array<out Deferred<T>>.awaitAll(): List<T> {
        if (isEmpty()) return emptyList()
        return AwaitAllCoordinator(this).await()
    }
}
