/*
 * Collects header values with case-insensitive names and builds a RequestHeaders from the
 * accumulated contents.
 */
package unnamed

import io.ktor.http.Headers
import io.ktor.util.StringValuesBuilder
import io.ktor.util.StringValuesBuilderImpl

class HeaderVisitorBuilder(size: Int) : StringValuesBuilderImpl(true, size), StringValuesBuilder {
    override fun build(): Headers {
        return RequestHeaders(contents())
    }
}
