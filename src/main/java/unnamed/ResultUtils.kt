package unnamed

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuation

/**
 * Converts a completion state back into a [Result], turning a [CompletedWithFailure] into a failure.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> unwrapResult(result: Any?, continuation: Continuation<T>): Result<T> =
    if (result is CompletedWithFailure) Result.failure(result.cause) else Result.success(result as T)

/**
 * Converts a [Result] into a completion state; a failure becomes [CompletedWithFailure].
 */
internal fun <T> wrapFailure(result: Result<T>, caller: CancellableContinuation<*>): Any? {
    val cause = result.exceptionOrNull()
    return if (cause != null) CompletedWithFailure(cause) else result.getOrNull()
}

/**
 * Converts a [Result] into a completion state. A failure becomes [CompletedWithFailure];
 * a success is wrapped together with [onCancellation] when one is given.
 */
internal fun <T> withCancellation(result: Result<T>, onCancellation: ((Throwable) -> Unit)? = null): Any? {
    val cause = result.exceptionOrNull()
    return if (cause == null) {
        if (onCancellation != null) {
            CompletedWithCancellation(result.getOrNull(), onCancellation)
        } else {
            result.getOrNull()
        }
    } else {
        CompletedWithFailure(cause)
    }
}
