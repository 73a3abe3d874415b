/*
 * Sends requests to a local HTTP server through the Ktor client from getHttpClient and through
 * OkHttp's await. The server echoes the header each request carried as the response body. Headers
 * are built with HeaderVisitorBuilder and appended to the Ktor request, which also gets a 5-second
 * timeout. The response's charset is read from its Content-Type. An HttpRequestData is then built
 * from the sent request with a KeyedRegistry that forwards each call to the request's attributes,
 * so getAttribute can find the timeout capability that Ktor stored.
 */
package unnamed

import com.sun.net.httpserver.HttpServer
import io.ktor.client.plugins.HttpTimeoutCapability
import io.ktor.client.plugins.timeout
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import io.ktor.util.AttributeKey

@RunWith(RobolectricTestRunner::class)
class HttpHelpersTest {
    @Test
    fun helpersRequestALocalServerAndReadItsAnswer() {
        // A server on this machine answers with the X-Token header that it was sent.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestHeaders.getFirst("X-Token").orEmpty().toByteArray()
            // This declared charset is what charsetOf must report below.
            exchange.responseHeaders.add("Content-Type", "text/plain; charset=ISO-8859-1")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/"
            val headers = HeaderVisitorBuilder(4).apply { append("X-Token", "from-ktor") }.build()
            // toString lists each header name with its values in brackets.
            assertEquals("Headers [X-Token=[from-ktor]]", headers.toString())
            runBlocking {
                val response = getHttpClient().get(url) { this.headers.appendAll(headers); timeout { requestTimeoutMillis = 5_000 } }
                assertEquals("from-ktor", response.bodyAsText())
                assertEquals(Charsets.ISO_8859_1, response.charsetOf())
                // The copy's request data reads the capabilities that Ktor stored for the request.
                val stored = response.request.attributes
                // Each member maps directly onto the matching Attributes call, so the registry
                // reads and writes the request's own attribute store.
                val registry = object : KeyedRegistry {
                    override fun <T : Any> get(key: AttributeKey<T>) = stored.getOrNull(key)
                    override fun contains(key: AttributeKey<*>) = stored.contains(key)
                    override fun <T : Any> set(key: AttributeKey<T>, value: T) = stored.put(key, value)
                    override fun <T : Any> remove(key: AttributeKey<T>) = stored.remove(key)
                    override fun <T : Any> getOrPut(key: AttributeKey<T>, block: () -> T) = stored.computeIfAbsent(key, block)
                    override fun keys() = stored.allKeys
                }
                val data = with(response.request) { HttpRequestData(this.url, method, this.headers, content, Job(), registry) }
                // The 5,000 ms set in the request's timeout block is read back through the
                // capability key.
                assertEquals(5_000L, data.getAttribute(HttpTimeoutCapability)?.requestTimeoutMillis)

                val call = OkHttpClient().newCall(Request.Builder().url(url).header("X-Token", "from-okhttp").build())
                // await suspends until OkHttp answers, and the body is then read as text.
                assertEquals("from-okhttp", call.await().body!!.string())
            }
        } finally {
            server.stop(0)
        }
    }
}
