package unnamed

/**
 * Represents a coroutine dispatcher that is confined to the Main thread
 * operating with UI objects.
 */
public abstract class MainDispatcher : CoroutineDispatcher() {
    /**
     * The immediate version of this dispatcher.
     * Implementations that do not support it throw [UnsupportedOperationException].
     */
    public abstract val immediate: MainDispatcher

    public override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        checkParallelism(parallelism)
        return this
    }

    // Could be overridden
    override fun toString(): String {
        val debugString = debugName()
        return if (debugString == null) {
            ObjectDescriptions.simpleClassName(this) + '@' + ObjectDescriptions.identityHashHex(this)
        } else {
            debugString
        }
    }

    protected fun debugName(): String? = if (this === DefaultContexts.main) "Dispatchers.Main" else {
        var immediate: MainDispatcher? = null
        try {
            immediate = DefaultContexts.main.immediate
        } catch (de: UnsupportedOperationException) {
            /* Will be thrown if is not supported */
        }
        if (this === immediate) "Dispatchers.Main.immediate" else null
    }
}
