/*
 * Checks the path from GameActivity's start to the Adjust SDK and on to AdjustTracker's observers,
 * reading and setting Adjust's config, resumed flag, server attribution and tracked events
 * directly. Setting up the activity and idling the main looper starts Adjust with its app token. A
 * new server attribution then reaches a registered observer once, is kept as the attribution token
 * and is reported back to Adjust as an event. A second test sends JSON and revenue events through
 * AdjustTracker.
 */
package unnamed

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.evmetix.up.GameActivity
import okhttp3.internal.connection.f
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ConsentAttributionTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun consentThenAdjustStartsAndAttributionReachesTheObservers() {
        Robolectric.buildActivity(GameActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
        assertEquals("kingdomadjust01", Adjust.config!!.appToken)
        assertTrue(Adjust.resumed)

        var heard = 0
        AdjustTracker.addObserver(object : AttributionObserver {
            override fun onAttributionChanged() {
                heard++
            }
        })
        Adjust.serverAttribution = AdjustAttribution().apply {
            // The nano time makes the tracker token differ on every run, so the equality check
            // below cannot pass on a token left from earlier.
            trackerToken = "tr${System.nanoTime()}"
            network = "Organic"
            campaign = "spring"
        }
        // The main looper is idled so that any work queued for the observers runs before heard is
        // counted.
        ShadowLooper.idleMainLooper()

        assertEquals(1, heard)
        assertEquals(Adjust.serverAttribution!!.trackerToken, AdjustTracker.getAttributionToken())
        assertEquals("spring", DeviceInfoCollector.getString(f.c.b()))
        val told = Adjust.trackedEvents.last()
        assertEquals("attribution01", told.eventToken)
        assertTrue(told.callbackParameters[f.c.c()]!!.contains("spring"))
    }

    @Test
    fun jsonAndRevenueEventsReachAdjust() {
        AdjustTracker.init(app)
        // The entry under the empty key becomes the event token, and the remaining entries become
        // its callback parameters.
        AdjustTracker.trackJsonEvent("""{"":"level_up","level":"3"}""")
        val event = Adjust.trackedEvents.last()
        assertEquals("level_up", event.eventToken)
        assertEquals(mapOf("level" to "3"), event.callbackParameters)

        AdjustTracker.trackRevenueEvent("""{"":"2.5"}""")
        // The revenue text 2.5 must arrive as the number 2.5, compared with zero tolerance.
        assertEquals(2.5, Adjust.trackedEvents.last().revenue!!, 0.0)
    }
}
