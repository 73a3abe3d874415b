package unnamed

internal interface JobHolder : ah, ChannelWriter {
    fun attachJob(job : by0)
}
