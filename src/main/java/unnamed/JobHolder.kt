package unnamed

import kotlinx.coroutines.Job

internal interface JobHolder : ByteReadChannel, ChannelWriter {
    fun attachJob(job : Job)
}
