package unnamed

/**
 * The load cap of a placement. AdCapRemaining answers the remaining count and drops expired windows; the ad
 * load asks the same count as [checkLimit] and charges each loaded ad with [recordLoad].
 */
interface AdCapSource {
    suspend fun getRemainingCap(): Int?
    suspend fun deleteExpired()
    suspend fun recordLoad()
    suspend fun checkLimit(): Int? = getRemainingCap()
}

typealias StoredCounts = com.moloco.sdk.internal.db.AdCapRecord
