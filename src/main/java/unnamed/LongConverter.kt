package unnamed

/** The milliseconds since a start time, as the event store reports how long an SDK's start took. */
object LongConverter {
    fun convert(startTime: Long): Long = System.currentTimeMillis() - startTime
}
