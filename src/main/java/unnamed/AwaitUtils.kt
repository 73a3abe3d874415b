package unnamed

object AwaitUtils {
    suspend fun <T> Collection<AsyncValue<T>>.awaitAll(): List<T> {
        if (isEmpty()) return emptyList()
        return AwaitAllCoordinator(toTypedArray()).await()
    }

    suspend fun Collection<JoinableTask>.joinAll() = forEach {
        it.join()
    }

    suspend fun <T> Array<out AsyncValue<T>>.awaitAll(): List<T> {
        if (isEmpty()) return emptyList()
        return AwaitAllCoordinator(this).await()
    }
}
