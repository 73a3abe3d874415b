package unnamed

import java.io.Closeable
import okio.BufferedSource

/**
 * A closeable body that exposes its content as a [BufferedSource].
 */
sealed class ResponseBodyBase : Closeable {
    /**
     * Associated metadata, if any.
     */
    abstract val metadata: Metadata?

    /**
     * The body content as a [BufferedSource].
     */
    abstract val source: BufferedSource

    /**
     * Base type for metadata attached to a body.
     */
    abstract class Metadata
}
