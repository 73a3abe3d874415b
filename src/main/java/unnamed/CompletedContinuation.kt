package unnamed

import kotlin.Unit

data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: fi? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    fun invokeHandlers(cont: ii<*>, cause: Throwable) {
        cancelHandler?.let { cont.k(it, cause) }
        onCancellation?.let { cont.m(it, cause) }
    }

    val isCancelled: Boolean get() = cancelCause != null
}
