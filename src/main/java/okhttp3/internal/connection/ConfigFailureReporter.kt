package okhttp3.internal.connection

import unnamed.Logger4

/** Reports a failed config request. */
object ConfigFailureReporter {
    fun report(url: String, configVersion: String, startTime: Long, e: Exception) {
        Logger4.warn("Config", "config $configVersion from $url failed after ${System.currentTimeMillis() - startTime} ms: ${e.message}")
    }
}
