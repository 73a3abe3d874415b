package unnamed

import kotlin.coroutines.CoroutineContext

internal class ContextScope(override val coroutineContext: CoroutineContext) : CoroutineContextOwner {
    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"
}
