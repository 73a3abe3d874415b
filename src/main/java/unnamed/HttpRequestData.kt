package unnamed

class HttpRequestData(
    val url: Url,
    val method: HttpMethod,
    val headers: Headers,
    val body: HttpBody,
    val executionContext: ExecutionContext,
    val attributes: KeyedRegistry
) {
    val attributeKeys: Set<TypedKey<*>> =
        attributes[EngineCapabilities.capabilitiesKey]?.keys ?: emptySet()

    fun <T> getAttribute(key: TypedKey<T>): T? {

        return attributes[EngineCapabilities.capabilitiesKey]?.get(key) as T?
    }

    override fun toString(): String = buildString {
        append("HttpRequestData(")
        append("url=$url, ")
        append("method=$method")
        append(")")
    }
}
