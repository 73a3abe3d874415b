package okhttp3.internal.connection

import unnamed.DeviceInfoCollector
import unnamed.Logger4

/** The analytics session: opened at the start, renewed with a new session id, refreshed with a new attribution. */
class AnalyticsSession {
    companion object {
        fun start() = logSession()

        fun onAttributionRefreshed() {
            Logger4.info(AnalyticsEventBuilder.TAG, "attribution refreshed: ${DeviceInfoCollector.getString(f.c.f())}")
        }

        fun logSession() {
            Logger4.info(AnalyticsEventBuilder.TAG, "session ${DeviceInfoCollector.getSessionId()}")
        }
    }
}
