/*
 * Combines read and write byte channels with a hook to attach a Job.
 */
package unnamed

import kotlinx.coroutines.Job
import io.ktor.utils.io.ByteWriteChannel

internal interface JobHolder : ByteReadChannel, ByteWriteChannel {
    fun attachJob(job : Job)
}
