// Stand-in for the image loader's internal OkHttp callback that Call.await (unnamed/CallExtensions.kt) hands its
// continuation to: it resumes with the response or the failure, and cancels the call when the coroutine is cancelled.
package unnamed

import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CallbackAdapter(private val call: Call, private val continuation: CancellableContinuation<Response>) :
    Callback, (Throwable?) -> Unit {
    override fun onResponse(call: Call, response: Response) = continuation.resume(response)

    override fun onFailure(call: Call, e: IOException) {
        if (!call.isCanceled()) continuation.resumeWithException(e)
    }

    override fun invoke(cause: Throwable?) = call.cancel()
}
