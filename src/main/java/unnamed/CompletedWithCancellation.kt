package unnamed

import kotlin.jvm.JvmField

/**
 * A result value paired with a handler to run on cancellation.
 *
 * @property result the original result.
 * @property onCancellation handler to run on cancellation.
 */
data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
