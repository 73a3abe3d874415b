package unnamed

/**
 * A [Flow] that declares its own [collect].
 */
public interface CollectableFlow<out T> : Flow<T> {

    public override suspend fun collect(collector: FlowCollector<T>)
}
