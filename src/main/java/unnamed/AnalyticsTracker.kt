/*
 * Declares two string identifiers and a callback reporting named events with string maps.
 */
package unnamed

import java.util.HashMap

interface AnalyticsTracker {
    val attributionId: String
    val gaid: String

    fun onEventTrack512(eventName: String, data: HashMap<String, String>)
}
