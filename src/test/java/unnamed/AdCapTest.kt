package unnamed

import com.moloco.sdk.internal.db.b
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdCapTest {
    @Test
    fun capCountsLoadsAndRefusesPastItUntilItsWindowExpires() = runBlocking {
        val dao = b.a().b()
        val cap = AdCapFactory.createAdCapRepository("placement-cap", dailyCap = 5, hourlyCap = 4)
        assertEquals(4, cap.checkLimit())
        repeat(4) { cap.recordLoad() }
        assertEquals(0, cap.checkLimit())

        // Once the hour is over, the day's cap is what remains.
        val now = System.currentTimeMillis()
        dao.b(dao.a("placement-cap")!!.copy(hourlyExpiresAt = now - 3_600_000L))
        assertEquals(1, cap.checkLimit())
        cap.deleteExpired()
        assertEquals(4, dao.a("placement-cap")!!.dailyCount)

        // Once the day is over too, the record goes.
        dao.b(dao.a("placement-cap")!!.copy(dailyExpiresAt = now - 86_400_000L))
        cap.deleteExpired()
        assertNull(dao.a("placement-cap"))
        assertEquals(4, cap.checkLimit())
    }
}
