package unnamed

import android.content.Context
import android.util.Log

/**
 * The app's logger: each level goes to android.util.Log under the caller's tag.
 */
object AppLog {
    @Volatile
    private var debugEnabled = false

    @JvmStatic
    val instance: AppLog
        get() = this

    @JvmStatic
    fun isDebugEnabled(): Boolean = debugEnabled

    /** Turns debug logging on or off (the game sets it through ValueBridge); turned on, it logs the debug report. */
    @JvmStatic
    fun setLoggingEnabled(context: Context, enabled: Boolean) {
        debugEnabled = enabled
        if (enabled) com.applovin.impl.sdk.utils.DebugReportBuilder.collectDebugReport(context)
    }

    @JvmStatic
    fun debug(tag: String?, msg: String?) {
        if (debugEnabled) Log.d(tag, msg.orEmpty())
    }

    @JvmStatic
    fun log(tag: String?, msg: String?) {
        Log.i(tag, msg.orEmpty())
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) {
        Log.i(tag, msg.orEmpty())
    }

    @JvmStatic
    fun warn(tag: String?, msg: String?) {
        Log.w(tag, msg.orEmpty())
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        Log.e(tag, msg.orEmpty())
    }

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) = debug(tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) = info(tag, msg)

    @JvmStatic
    fun logError(tag: String?, msg: String?) = error(tag, msg)

    /** A report (such as the debug report) is logged whole, at info level. */
    @JvmStatic
    fun report(tag: String?, msg: String?) = info(tag, msg)
}
