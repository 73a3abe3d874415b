/*
 * Sends POST requests asynchronously through one shared OkHttp client, building each request from
 * its URL, headers and body before enqueueing it.
 */
package unnamed

import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/** The app's HTTP client for its own backend. */
object HttpClient {
    private val client = OkHttpClient()

    fun post(url: String, body: RequestBody, headers: Headers, callback: Callback) {
        client.newCall(Request.Builder().url(url).headers(headers).post(body).build()).enqueue(callback)
    }
}
