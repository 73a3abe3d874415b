package unnamed

import java.util.concurrent.atomic.AtomicBoolean

class AnalyticsEvent(eventName: String, src: Int): okhttp3.internal.connection.AnalyticsEventBuilder<AnalyticsEvent>(eventName, src) {
    private val buffer = EventBuffer()
    private val isSent = AtomicBoolean(false)

    /** The event's first free value. */
    fun putEbKey1(value: String) = put("eb_key1", value)

    /** Starts the event's values (the mediation code calls it before its first put). */
    fun closeKeyCheck(): AnalyticsEvent = this
}
