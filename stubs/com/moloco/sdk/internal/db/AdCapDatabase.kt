// Stand-in for the Moloco SDK's ad-cap database: the counts of each placement, kept in memory.
package com.moloco.sdk.internal.db

import java.util.concurrent.ConcurrentHashMap

/** The loads counted for a placement and when each window (day, hour) began. */
data class AdCapRecord(
    val placementId: String,
    val dailyCount: Int = 0,
    val dailyExpiresAt: Long? = null,
    val hourlyCount: Int = 0,
    val hourlyExpiresAt: Long? = null,
)

/** The ad-cap DAO: [a] reads a placement's record, [b] writes it, [c] drops it once both windows are over. */
interface a {
    fun a(placementId: String): AdCapRecord?
    fun b(record: AdCapRecord)
    fun c(placementId: String, now: Long)
}

class b private constructor() {
    private val records = ConcurrentHashMap<String, AdCapRecord>()
    private val dao = object : a {
        override fun a(placementId: String) = records[placementId]
        override fun b(record: AdCapRecord) { records[record.placementId] = record }
        override fun c(placementId: String, now: Long) {
            records.computeIfPresent(placementId) { _, it ->
                it.takeUnless { started(it.dailyExpiresAt, 86_400_000L, now) && started(it.hourlyExpiresAt, 3_600_000L, now) }
            }
        }
    }

    private fun started(at: Long?, duration: Long, now: Long) = at == null || now - at >= duration

    fun b(): a = dao

    companion object {
        private val database = b()
        fun a(): b = database
    }
}
