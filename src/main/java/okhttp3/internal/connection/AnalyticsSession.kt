package okhttp3.internal.connection

import unnamed.DeviceInfoCollector
import unnamed.AppLog

/** The analytics session: opened at the start, renewed with a new session id, refreshed with a new attribution. */
class AnalyticsSession {
    companion object {
        fun start() = logSession()

        fun onAttributionRefreshed() {
            AppLog.info(AnalyticsEventBuilder.TAG, "attribution refreshed: ${DeviceInfoCollector.getString(f.c.f())}")
        }

        fun logSession() {
            AppLog.info(AnalyticsEventBuilder.TAG, "session ${DeviceInfoCollector.getSessionId()}")
        }
    }
}
