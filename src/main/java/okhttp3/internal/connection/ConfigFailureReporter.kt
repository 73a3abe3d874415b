package okhttp3.internal.connection

import unnamed.AppLog

/** Reports a failed config request. */
object ConfigFailureReporter {
    fun report(url: String, configVersion: String, startTime: Long, e: Exception) {
        AppLog.warn("Config", "config $configVersion from $url failed after ${System.currentTimeMillis() - startTime} ms: ${e.message}")
    }
}
