@file:JvmName("HttpClientHolder")

package unnamed

private val httpClientLazy = lazy { createHttpClient() }

fun getHttpClient(): jo0 = httpClientLazy.value

private fun createHttpClient(): jo0 {
    return wo0.a {
        h(bl2.b) {
            b(ca3.a().invoke())
        }

        h(vq0.d)

        h(gq0.g)
    }
}
