/*
 * Tracks per-placement ad load counts against optional daily and hourly caps, stored through
 * adCapDao. getRemainingCap and recordLoad both read through loadStoredCounts, which zeroes any
 * window whose time has run out before returning the counts. recordLoad writes the incremented
 * counts back, and deleteExpired asks the DAO to purge stored rows relative to the current time.
 */
package unnamed

import kotlinx.coroutines.withContext

class AdCapRemaining(
    val placementId: String,
    val dailyCap: Int?,
    val hourlyCap: Int?,
    private val adCapDao: com.moloco.sdk.internal.db.a
) : AdCapSource {

    override suspend fun getRemainingCap(): Int? {
        val counts = loadStoredCounts()
        // A missing cap is treated as zero here, but the when below ignores that result. Example:
        // dailyCap 10 with 4 loads leaves 6; hourlyCap 3 with 5 loads gives -2, clamped to 0, so
        // the minimum is 0.
        val dailyRemaining = ((dailyCap ?: 0) - counts.dailyCount).coerceAtLeast(0)
        val hourlyRemaining = ((hourlyCap ?: 0) - counts.hourlyCount).coerceAtLeast(0)
        return when {
            dailyCap != null && hourlyCap != null -> minOf(dailyRemaining, hourlyRemaining)
            dailyCap != null -> dailyRemaining
            hourlyCap != null -> hourlyRemaining
            else -> null
        }
    }

    private suspend fun loadStoredCounts(): StoredCounts {
        val currentCounts = adCapDao.a(placementId) ?: return StoredCounts(placementId = placementId)

        val millisNow = Clock.nowMillis()

        // A window is reset when its timestamp lies in the future or is older than its duration
        fun isExpired(timestamp: Long?, duration: Long): Boolean =
            timestamp != null && (timestamp > millisNow || duration - (millisNow - timestamp) <= 0L)

        // The stored timestamp marks when the window started, because recordLoad writes the
        // current time into it. With an hourly stamp 3,000,000 ms old, 3,600,000 - 3,000,000
        // leaves 600,000, so the count stands.
        val dailyExpired = isExpired(currentCounts.dailyExpiresAt, 86_400_000L)
        val hourlyExpired = isExpired(currentCounts.hourlyExpiresAt, 3_600_000L)
        return StoredCounts(
            placementId = placementId,
            dailyCount = if (dailyExpired) 0 else currentCounts.dailyCount,
            dailyExpiresAt = if (dailyExpired) null else currentCounts.dailyExpiresAt,
            hourlyCount = if (hourlyExpired) 0 else currentCounts.hourlyCount,
            hourlyExpiresAt = if (hourlyExpired) null else currentCounts.hourlyExpiresAt,
        )
    }

    // Charges one load to both windows; a window that had expired starts again now.
    override suspend fun recordLoad() {
        val counts = loadStoredCounts()
        val millisNow = Clock.nowMillis()
        // The elvis keeps an existing start time, so only the first load after a reset sets it.
        adCapDao.b(counts.copy(
            dailyCount = counts.dailyCount + 1, dailyExpiresAt = counts.dailyExpiresAt ?: millisNow,
            hourlyCount = counts.hourlyCount + 1, hourlyExpiresAt = counts.hourlyExpiresAt ?: millisNow,
        ))
    }

    override suspend fun deleteExpired() = withContext(AdCapFactory.scope.coroutineContext) {
        adCapDao.c(placementId, Clock.nowMillis())
    }
}
