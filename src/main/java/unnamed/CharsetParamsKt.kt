/*
 * Reads and sets the charset parameter of header values, turning an absent or unusable charset
 * name into null.
 */
package unnamed

import java.nio.charset.Charset
import io.ktor.http.HeaderValueWithParameters

/**
 * Parse `charset` header parameter value.
 */
public fun HeaderValueWithParameters.parseCharset(): Charset? {
    val charsetName = parameter("charset") ?: return null
    // Illegal and unsupported charset names both throw IllegalArgumentException subtypes, so both
    // return null instead of failing.
    return try {
        Charset.forName(charsetName)
    } catch (cause: IllegalArgumentException) {
        null
    }
}

public fun ContentType.withCharset(charset: Charset): ContentType =
    withParameter("charset", CharsetNames.of(charset))
