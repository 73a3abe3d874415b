package okhttp3.internal.connection

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import java.io.IOException
import unnamed.JsonConfigLoader
import unnamed.AppLog

/**
 * Fetches the remote config for ConfigManager: knows the server's address (the bundled config's "config_url"),
 * how long a config holds, and after a failure fetches again after a delay that doubles from 5 s to 5 min.
 */
class ConfigFetcher(private val context: Context, private val prefs: SharedPreferences, private val fetch: (Context) -> Unit) {
    private val handler = Handler(Looper.getMainLooper())
    private var failures = 0
    private var retryPending = false
    private var lastVersion = ""
    private val retry = Runnable {
        retryPending = false
        fetch(context)
    }

    /** True while a retry is due, which will fetch by itself. */
    fun isRetryPending(context: Context): Boolean = retryPending

    fun configUrl(): String = JsonConfigLoader.getDefaultConfig(context)?.optString("config_url").orEmpty()

    fun lastVersion(): String = lastVersion

    /** How long a fetched config holds: an hour. */
    fun validityMillis(): Long = 60 * 60 * 1000L

    /** Starts over: no retry pending, no failures counted. */
    fun reset() {
        cancelRetry()
        failures = 0
    }

    /** Cancels the pending retry. */
    fun cancelRetry() {
        handler.removeCallbacks(retry)
        retryPending = false
    }

    fun resetFailures() {
        failures = 0
    }

    fun onRequest(url: String, configVersion: String) {
        lastVersion = configVersion
    }

    fun onFailure(e: IOException) {
        val delay = minOf(5_000L shl minOf(failures++, 6), 5 * 60 * 1000L)
        AppLog.info("Config", "fetch again in $delay ms after ${e.message}")
        retryPending = true
        handler.postDelayed(retry, delay)
    }
}
