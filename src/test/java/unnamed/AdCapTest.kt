/*
 * Checks that a cap built by AdCapFactory with a daily cap of 2 and an hourly cap of 1 counts
 * loads for a placement and refuses the next load. AdLoadImpl parses each bid, consults the cap
 * and reports to the listener. The main looper is idled after each load so the listener has run
 * before the next one. The test then backdates the stored record's expiry times to watch
 * checkLimit and deleteExpired release the hourly count first and the whole record after.
 */
package unnamed

import com.moloco.sdk.internal.db.b
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.publisher.MolocoAdError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AdCapTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun capCountsLoadsAndRefusesPastItUntilItsWindowExpires() {
        val dao = b.a().b()
        val cap = AdCapFactory.createAdCapRepository("placement-cap", dailyCap = 2, hourlyCap = 1)
        val results = mutableListOf<String>()
        val listener = object : AdLoad.Listener {
            override fun onAdLoadSuccess(ad: MolocoAd) { results += "loaded" }
            override fun onAdLoadFailed(error: MolocoAdError) { results += error.errorType.name }
        }
        val adLoad = AdLoadImpl(
            CoroutineScope(DefaultContexts.scopeContext()), 1_000L, "placement-cap", cap,
            { createXenossAd(app, object : CustomUserEventBuilderService {}, it.adm, null, {}) }, BidParser, emptyList()
        )
        adLoad.load("""{"seatbid":[{"bid":[{"adm":"<p>first</p>"}]}]}""", listener)
        ShadowLooper.idleMainLooper()
        adLoad.load("""{"seatbid":[{"bid":[{"adm":"<p>second</p>"}]}]}""", listener)
        ShadowLooper.idleMainLooper()
        // The first load takes the single hourly slot, so the second is refused with
        // AD_LOAD_LIMIT_REACHED.
        assertEquals(listOf("loaded", "AD_LOAD_LIMIT_REACHED"), results)

        runBlocking {
            // Once the hour is over, the day's cap is what remains.
            val now = System.currentTimeMillis()
            dao.b(dao.a("placement-cap")!!.copy(hourlyExpiresAt = now - 3_600_000L))
            // checkLimit answers 1 here: the hourly window has passed, and one of the daily cap of
            // 2 is counted.
            assertEquals(1, cap.checkLimit())
            cap.deleteExpired()
            // While the daily window is still open, deleteExpired keeps the record and its daily
            // count stays at 1.
            assertEquals(1, dao.a("placement-cap")!!.dailyCount)

            // Once the day is over too, the record goes.
            dao.b(dao.a("placement-cap")!!.copy(dailyExpiresAt = now - 86_400_000L))
            cap.deleteExpired()
            assertNull(dao.a("placement-cap"))
            // With no record stored, checkLimit answers 1 again.
            assertEquals(1, cap.checkLimit())
        }
    }
}
