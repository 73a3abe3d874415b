package unnamed

import java.nio.charset.Charset

/**
 * Parse `charset` header parameter value.
 */
public fun ParameterizedValue.parseCharset(): Charset? {
    val charsetName = parameter("charset") ?: return null
    return try {
        Charset.forName(charsetName)
    } catch (cause: IllegalArgumentException) {
        null
    }
}

public fun ContentType.withCharset(charset: Charset): ContentType =
    withParameter("charset", CharsetNames.of(charset))
