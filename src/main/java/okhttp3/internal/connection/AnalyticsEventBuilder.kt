package okhttp3.internal.connection

import unnamed.AppLog

/** An analytics event being built: its name, its source and its values; commit sends it once. */
open class AnalyticsEventBuilder<T : AnalyticsEventBuilder<T>>(val eventName: String, val src: Int) {
    val params = LinkedHashMap<String, Any?>()
    private var committed = false

    @Suppress("UNCHECKED_CAST")
    fun put(key: String, value: Any?): T {
        params[key] = value
        return this as T
    }

    fun commit() {
        if (committed) return
        committed = true
        AppLog.info(TAG, "$src $eventName $params")
    }

    companion object {
        const val TAG = "Analytics"
    }
}
