/*
 * Provides one shared ktor HttpClient with JSON content negotiation, timeouts and request retry
 * installed; it is created on the first getHttpClient call and reused after that.
 */
@file:JvmName("HttpClientHolder")

package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Kotlin's lazy synchronizes initialisation by default, so concurrent first calls still create
 * only one client.
 */
private val httpClientLazy = lazy { createHttpClient() }

fun getHttpClient(): HttpClient = httpClientLazy.value

private fun createHttpClient(): HttpClient {
    return HttpClient {
        install(ContentNegotiation) {
            json(Json)
        }

        install(HttpTimeout)

        install(HttpRequestRetry)
    }
}
