/*
 * Starts coroutines through their interceptor as cancellable resumptions. If starting throws, the
 * exception goes to a continuation as a failed result and is then rethrown to the caller.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

fun Continuation<Unit>.startCoroutineOrFail(failureContinuation: Continuation<*>) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        // The failure goes to the separate failureContinuation, not to the continuation being
        // started.
        failureContinuation.resumeWithFailure(e)
    }
}

fun <R, T> (suspend R.() -> T).startCoroutineOrFail(
    receiver: R,
    completion: Continuation<T>,
    onCancellation: ((cause: Throwable) -> Unit)? = null
) {
    try {
        // onCancellation, null by default, is passed unchanged to the cancellable resume.
        createCoroutineUnintercepted(receiver, completion).intercepted()
            .resumeCancellableWith(Result.success(Unit), onCancellation)
    } catch (e: Throwable) {
        completion.resumeWithFailure(e)
    }
}

// Reports the failure to the continuation, then rethrows it.
private fun Continuation<*>.resumeWithFailure(e: Throwable) {
    resumeWith(Result.failure(e))
    throw e
}
