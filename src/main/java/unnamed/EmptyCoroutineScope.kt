/*
 * Provides a singleton coroutine scope whose context has no Job or dispatcher, so the scope itself
 * is never cancelled.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * A [CoroutineScope] whose context is [EmptyCoroutineContext].
 */
object EmptyCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}
