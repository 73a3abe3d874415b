package unnamed

/**
 * The logger that the Application registers in ServiceLocator for the bridges; `AppLogger.logger` is the
 * app's AppLog for callers that log with a tag.
 */
open class AppLogger {
    open fun log(msg: String?) {
        AppLog.info(TAG, msg)
    }

    /** An event of the app's own (such as a shown notification), with its values. */
    open fun logEvent(name: String, vararg values: Any?) {
        log("event $name ${values.joinToString()}")
    }

    companion object {
        const val TAG = "KingDom"

        @JvmField
        val logger: AppLog = AppLog
    }
}
