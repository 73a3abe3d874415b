/*
 * Declares a StringValues-based header interface whose companion exposes EmptyHeadersVisitor as
 * the shared default.
 */
package unnamed

import io.ktor.util.StringValues

public interface HeaderVisitor : StringValues {

    public companion object {
        /** Shared default instance. */
        public val default: HeaderVisitor = EmptyHeadersVisitor
    }
}
