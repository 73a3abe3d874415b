/*
 * Provides the shared default coroutine dispatcher as a LimitedDispatcher built from the
 * DispatcherDefaults pool settings, and it refuses to be closed.
 */
package unnamed

/**
 * Default instance of coroutine dispatcher.
 */
internal object DefaultDispatcher : LimitedDispatcher(
    DispatcherDefaults.corePoolSize,
    DispatcherDefaults.maxPoolSize,
    DispatcherDefaults.keepAliveTime,
    DispatcherDefaults.threadNamePrefix,
) {
    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        checkParallelism(parallelism)
        // A request for at least corePoolSize threads returns this dispatcher itself instead of a
        // narrower view.
        if (parallelism >= DispatcherDefaults.corePoolSize) return this
        return super.limitedParallelism(parallelism, null)
    }

    override fun close() {
        throw UnsupportedOperationException("Dispatchers.Default cannot be closed")
    }

    override fun toString(): String = "Dispatchers.Default"
}
