package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class AnalyticsEvent(eventName: String, src: Int): okhttp3.internal.connection.k<AnalyticsEvent>(eventName, src) {
    private val buffer = EventBuffer()
    private val isSent = AtomicBoolean(false)
}
