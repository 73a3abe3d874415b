/*
 * Sorts an ad into one of four per-store queue maps by comparing its zone id with decoded
 * constants. It counts enqueue calls for each ad unit. The store key picks the list inside the
 * chosen map, but the count is keyed by the ad unit id alone, so an ad unit shares one count
 * across all store keys. Every call logs either a removal or the new count.
 */
package com.applovin.impl.sdk.utils

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import unnamed.AppLog

/**
 * Keeps four maps of ad queues and counts, per ad unit, how often an ad was routed.
 */
class EventQueueRouter(
    val primaryQueues: ConcurrentHashMap<String, CopyOnWriteArrayList<AdInstance>>,
    val secondaryQueues: ConcurrentHashMap<String, CopyOnWriteArrayList<AdInstance>>,
    val tertiaryQueues: ConcurrentHashMap<String, CopyOnWriteArrayList<AdInstance>>,
    val fallbackQueues: ConcurrentHashMap<String, CopyOnWriteArrayList<AdInstance>>,
) {
    /**
     * Limit compared with the incremented count: with 3, the third call in a row removes the ad.
     */
    private val maxRetries = 3
    private val retryCounts = ConcurrentHashMap<String, Int>()

    /**
     * Picks the queue for the ad's zone and increments its count; once the count
     * reaches [maxRetries] the ad is removed from that queue and the count is reset.
     */
    fun enqueue(storeKey: String, adData: AdInstance) {
        val key = adData.adUnitId
        // The first matching branch wins, and an unmatched zone logs an error and yields a null
        // queue.
        val queue = when (adData.zoneId) {
            StringDecoder.decode("") -> {
                // In the first zone, ads that EventTracker applies to go to the primary or
                // fallback map as it decides, and all other ads go to the primary map.
                if (EventTracker.appliesTo(adData)) {
                    if (EventTracker.usesPrimary(adData)) primaryQueues[storeKey]
                    else fallbackQueues[storeKey]
                } else {
                    primaryQueues[storeKey]
                }
            }

            StringDecoder.decode("") -> tertiaryQueues[storeKey]
            StringDecoder.decode("") -> secondaryQueues[storeKey]
            else -> {
                ErrorLogger.logError(
                    "",
                    StringBuilder().append(StringDecoder.decode("")).append(adData.zoneId)
                        .append(StringDecoder.decode("")).append(adData.adUnitId),
                    AppLog,
                    StringDecoder.decode("")
                )
                // A null queue does not stop the count from advancing below; the removal is then
                // skipped and the logged size is null.
                null
            }
        }

        val currentRetryCount = retryCounts[key] ?: 0
        val newRetryCount = currentRetryCount + 1
        // An identity check against the fallback list for the same store key, so the substitute
        // label appears only for ads routed to that list.
        val displayZoneId = if (queue != null && queue === fallbackQueues[storeKey]) {
            StringDecoder.decode("")
        } else {
            adData.zoneId
        }

        var storedRetryCount = 0
        // Trace: stored counts go 0, 1, 2. The next call computes 3, which meets the limit, so the
        // ad is removed and 0 is stored and the cycle restarts.
        if (newRetryCount >= maxRetries) {
            val abandondedQueue = queue?.remove(adData)

            AppLog.log(
                StringDecoder.decode(""),
                StringAppender.appendEscapedString(
                    "",
                    StringAppender.appendEscapedString(
                        "",
                        StringBuilder(),
                        displayZoneId
                    ).append(StringDecoder.decode("")).append(abandondedQueue)
                        .append(StringDecoder.decode("")).append(adData.zoneId),
                    key
                ).append(StringDecoder.decode("")).append(queue?.size).toString()
            )
        } else {
            AppLog.log(
                StringDecoder.decode(""),
                StringAppender.appendEscapedString(
                    "",
                    StringAppender.appendEscapedString(
                        "",
                        StringBuilder(),
                        displayZoneId
                    ).append(StringDecoder.decode("")).append(adData.zoneId),
                    key
                ).append(StringDecoder.decode("")).append(newRetryCount).toString()
            )
            storedRetryCount = newRetryCount
        }

        // Written on both paths, leaving 0 after a removal and the new count otherwise.
        retryCounts[key] = storedRetryCount
    }
}
