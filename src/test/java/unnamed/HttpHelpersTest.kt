package unnamed

import com.sun.net.httpserver.HttpServer
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class HttpHelpersTest {
    @Test
    fun helpersRequestALocalServerAndReadItsAnswer() {
        // A server on this machine answers with the X-Token header that it was sent.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestHeaders.getFirst("X-Token").orEmpty().toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/plain; charset=ISO-8859-1")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val url = "http://127.0.0.1:${server.address.port}/"
            val headers = HeaderVisitorBuilder(4).apply { append("X-Token", "from-ktor") }.build()
            assertEquals("Headers [X-Token=[from-ktor]]", headers.toString())
            runBlocking {
                val response = getHttpClient().get(url) { this.headers.appendAll(headers) }
                assertEquals("from-ktor", response.bodyAsText())
                assertEquals(Charsets.ISO_8859_1, response.charsetOf())

                val call = OkHttpClient().newCall(Request.Builder().url(url).header("X-Token", "from-okhttp").build())
                assertEquals("from-okhttp", call.await().body!!.string())
            }
        } finally {
            server.stop(0)
        }
    }
}
