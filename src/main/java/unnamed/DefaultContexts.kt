package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** The coroutine contexts of the ad SDK's parts. */
object DefaultContexts {
    fun background(): CoroutineContext = Dispatchers.IO
    fun scopeContext(): CoroutineContext = SupervisorJob() + Dispatchers.Main
}

object AdCapScopes {
    fun scopeOf(context: CoroutineContext) = CoroutineScope(context)
}

/** The context that an ad load adds to its scope: its results reach listeners on the main thread. */
internal object q50 {
    fun c(): CoroutineContext = Dispatchers.Main
}
