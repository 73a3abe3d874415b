package okhttp3.internal.connection

import unnamed.AnalyticsEventFactory

/** Reports the status gate's answers as analytics events. */
object C {
    /** The gate's first answer. */
    fun a(status: Int, payload: String, startTime: Long) = report("status", status, payload, startTime)

    /** The gate opened after it had answered [lastStatus]. */
    fun b(lastStatus: Int, payload: String, startTime: Long) = report("status_passed", lastStatus, payload, startTime)

    /** The app was found blocked. */
    fun a(startTime: Long) = report("blocked", 0, "", startTime)

    private fun report(name: String, status: Int, payload: String, startTime: Long) {
        AnalyticsEventFactory.createEvent216(name).put("status", status).put("payload", payload)
            .put("elapsed", System.currentTimeMillis() - startTime).commit()
    }
}
