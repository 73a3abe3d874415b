package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A [ContextScope] whose context is [EmptyCoroutineContext].
 */
object EmptyCoroutineScope : ContextScope {
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}
