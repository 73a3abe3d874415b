/*
 * Ktor Headers backed by a map of name to values, with case-insensitive names.
 */
package unnamed

import io.ktor.http.Headers
import io.ktor.util.StringValuesImpl

class RequestHeaders(values: Map<String, List<String>>) :
    StringValuesImpl(true, values), Headers {

    override fun toString(): String {
        return "Headers " + entries().toString()
    }
}
