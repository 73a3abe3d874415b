package unnamed

/** Milliseconds since a time. */
object TimeUtils {
    fun elapsedSince(startedAt: Long): Long = System.currentTimeMillis() - startedAt
}
