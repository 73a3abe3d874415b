package unnamed

import java.nio.charset.Charset

/**
 * Get `content-type` header value parsed as [ContentType].
 * Returns `null` when the header is absent.
 */
public fun HttpMessage.contentTypeOf(): ContentType? =
    headers.get(HttpHeaderNames.contentType)?.let { ContentType.parse(it) }

/**
 * Get `content-length` header value as [Long].
 * Returns `null` when the header is absent.
 */
public fun HttpMessage.contentLengthOf(): Long? =
    headers.get(HttpHeaderNames.contentLength)?.let { it.toLong() }

public fun HttpMessageBuilder.contentTypeOfBuilder(): ContentType? =
    headers.get(HttpHeaderNames.contentType)?.let { ContentType.parse(it) }

public fun HttpMessageBuilder.setContentType(type: ContentType) {
    this.headers.set(HttpHeaderNames.contentType, type.toString())
}

/**
 * Get `charset` header parameter value or null.
 * If it is not specified, null will be returned.
 */
public fun HttpMessage.charsetOf(): Charset? =
    contentTypeOf()?.parseCharset()
