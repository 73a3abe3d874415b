package unnamed

/** Formats a caught exception for a log line: its class, message and stack trace. */
object ExceptionFormatter {
    @JvmStatic
    fun format(e: Throwable?): String = e?.stackTraceToString().orEmpty()
}
