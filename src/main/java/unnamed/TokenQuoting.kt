/*
 * Decides whether a token value needs quoting and builds the quoted form. requiresQuoting is true
 * for an empty value or for one holding any separator, unless the value is already a well-formed
 * quoted string. quoted always wraps and escapes the value, without checking first.
 */
package unnamed

private val separators = setOf('(', ')', '<', '>', '@', ',', ';', ':', '\\', '"', '/', '[', ']', '?', '=', '{', '}', ' ', '\t', '\n', '\r')

internal fun requiresQuoting(value: String): Boolean = needsQuoting(value)

internal fun String.quoted(): String {
    val sb = StringBuilder()
    appendQuoted(this, sb)
    return sb.toString()
}

private fun isQuotedString(value: String): Boolean {
    if (value.length < 2) {
        return false
    }
    if (value.first() != '"' || value.last() != '"') {
        return false
    }

    var index = 1
    do {
        val quoteIndex = value.indexOf('"', index)
        if (quoteIndex == value.lastIndex) {
            return true
        }

        var slashCount = 0
        var i = quoteIndex - 1
        // Walks back over the backslashes before the quote; it stops by index 0 at the latest,
        // since that character is a quote.
        while (value[i] == '\\') {
            slashCount++
            i--
        }
        // An even count leaves the quote unescaped, so "a"b" fails while "a\"b" passes.
        if (slashCount % 2 == 0) {
            return false
        }
        index = quoteIndex + 1
    } while (index < value.length)

    return true
}

private fun needsQuoting(value: String): Boolean {
    if (value.isEmpty()) {
        return true
    }
    if (isQuotedString(value)) {
        return false
    }
    return value.indices.any { index -> value[index] in separators }
}

private fun appendQuoted(content: String, sb: StringBuilder) {
    sb.append("\"")
    for (element in content) {
        when (element) {
            '\\' -> sb.append("\\\\")
            '\n' -> sb.append("")
            '\r' -> sb.append("")
            '\t' -> sb.append("")
            '\"' -> sb.append("\\\"")
            else -> sb.append(element)
        }
    }
    sb.append("\"")
}
