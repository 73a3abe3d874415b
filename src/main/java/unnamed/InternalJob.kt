/*
 * Job that can create its own cancellation exception; any use is a compile error.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

@Deprecated(
    message = "This is internal API and may be removed in the future releases",
    level = DeprecationLevel.ERROR
)
interface InternalJob : Job {
    fun createCancellationException(): CancellationException
}
