/*
 * Suspends the coroutine while an OkHttp Call runs asynchronously, with one adapter serving as
 * both enqueue callback and cancellation handler.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Response

suspend fun Call.await(): Response {
    return suspendCancellableCoroutine { continuation ->
        val callback = CallbackAdapter(this, continuation)
        enqueue(callback)
        continuation.invokeOnCancellation(callback)
    }
}
