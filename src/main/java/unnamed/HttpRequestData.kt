/*
 * Carries one outgoing HTTP request: its target, method, headers, body, the Job it runs under and
 * a registry of attributes that engine capability settings are read from.
 */
package unnamed

import io.ktor.client.engine.HttpClientEngineCapability
import io.ktor.http.content.OutgoingContent
import kotlinx.coroutines.Job

class HttpRequestData(
    val url: Url,
    val method: HttpMethod,
    val headers: Headers,
    val body: OutgoingContent,
    val executionContext: Job,
    val attributes: KeyedRegistry
) {
    /**
     * Computed once at construction; it is empty when the registry holds no capabilities map.
     */
    val attributeKeys: Set<HttpClientEngineCapability<*>> =
        attributes[EngineCapabilities.capabilitiesKey]?.keys ?: emptySet()

    fun <T> getAttribute(key: HttpClientEngineCapability<T>): T? {

        return attributes[EngineCapabilities.capabilitiesKey]?.get(key) as T?
    }

    /**
     * Prints only the url and method, leaving out headers, body and attributes.
     */
    override fun toString(): String = buildString {
        append("HttpRequestData(")
        append("url=$url, ")
        append("method=$method")
        append(")")
    }
}
