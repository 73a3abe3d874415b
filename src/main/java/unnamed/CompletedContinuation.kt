/*
 * Records a continuation's result with optional cancellation handlers, an idempotentResume value
 * and a cancel cause; a non-null cancel cause marks the record as cancelled.
 */
package unnamed

import kotlin.Unit

data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    /**
     * Runs the cancel handler first and then onCancellation, each only when it is set, both with
     * the same cause.
     */
    fun invokeHandlers(cont: CancellableContinuationImpl<*>, cause: Throwable) {
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        onCancellation?.let { cont.callOnCancellation(it, cause) }
    }

    val isCancelled: Boolean get() = cancelCause != null
}
