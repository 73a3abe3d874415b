/*
 * Reports each bid result's revenue to Adjust. For interstitial and rewarded results while the
 * install is younger than 168 hours, it also raises a counter kept both in memory and in
 * SharedPreferences. When the counter reaches one of the configured thresholds (5 to 40 in steps
 * of 5), the matching Adjust event is sent, at most once per threshold and token because a sent
 * flag is stored. The thresholds come from the default JSON config; if that lacks the threshold
 * object, no threshold events are sent.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustEvent
import java.util.concurrent.ConcurrentHashMap
import unnamed.InstallInfo
import unnamed.JsonConfigLoader
import unnamed.AppLog
import unnamed.PackageKeyHasher
import unnamed.SharedPrefs

class AdjustRevenueTracker(private val context: Context) : EventListener {
    private val prefsName = PackageKeyHasher.getHashedKey(o1.a(""))
    private val preferences = context.getSharedPreferences(prefsName, 0)
    private val eventCounts = ConcurrentHashMap<String, Int>()
    private val trackedEventTypes = AdFormat.let {
        listOf(it.interstitial(), it.rewarded())
    }
    /**
     * One hashed key is built from both formats' values, so interstitial and rewarded results add
     * to the same counter.
     */
    private val counterKey = PackageKeyHasher.getHashedKey(
        AdFormat.let { it.interstitial().getValue() + it.rewarded().getValue() }
    )
    /**
     * A LinkedHashMap keeps the thresholds in the ascending order they are inserted, which is the
     * order the loop below visits them.
     */
    private val thresholdEvents = LinkedHashMap<Int, String>()
    private val partnerKey = o1.a("")
    private val partnerValue = o1.a("")
    private val parameterName = o1.a("")
    private val CLEANUP_THRESHOLD_HOURS = 168

    init {
        val config = JsonConfigLoader.getDefaultConfig(context)
        config?.optJSONObject(o1.a(""))?.let { thresholds ->
            thresholdEvents[5] = thresholds.optString(o1.a(""))
            thresholdEvents[10] = thresholds.optString(o1.a(""))
            thresholdEvents[15] = thresholds.optString(o1.a(""))
            thresholdEvents[20] = thresholds.optString(o1.a(""))
            thresholdEvents[25] = thresholds.optString(o1.a(""))
            thresholdEvents[30] = thresholds.optString(o1.a(""))
            thresholdEvents[35] = thresholds.optString(o1.a(""))
            thresholdEvents[40] = thresholds.optString(o1.a(""))
        }
    }

    fun a(): Context = context

    private fun incrementAndNotify() {
        // The in-memory count wins. The stored count, default 0, is read only when the map has no
        // entry yet, as after a restart.
        val current = eventCounts[counterKey]
            ?: SharedPrefs.getValue(preferences, counterKey, 0)

        val newCount = current + 1

        // Every threshold at or below the new count is tried each time. For example, a count of 12
        // tries 5 and 10, and the stored sent flags make the repeats do nothing.
        thresholdEvents.forEach { (threshold, eventToken) ->
            if (newCount >= threshold) {
                sendThresholdEvent(threshold, eventToken)
            }
        }

        eventCounts[counterKey] = newCount
        SharedPrefs.putValue(preferences, counterKey, newCount)
        AppLog.debug(o1.a(""), o1.a("") + newCount)
    }

    override fun onEvent(watermarkReport: BidResult, watermark: Bundle) {
        val installAge = InstallInfo.Companion.getInstance()
            .elapsedHours(System.currentTimeMillis())
        AppLog.debug(o1.a(""), o1.a("") + installAge)

        // Revenue is tracked below for every result, whatever the install age or format.
        if (installAge < CLEANUP_THRESHOLD_HOURS && watermarkReport.getFormat() in trackedEventTypes) {
            AppLog.debug(o1.a(""), o1.a(""))
            incrementAndNotify()
        }
        trackAdRevenue(watermarkReport)
    }

    private fun trackAdRevenue(adValue: BidResult) {
        AppLog.debug(
            o1.a(""),
            o1.a("") + adValue.getUnitId() +
                    o1.a("") + adValue.getNetwork() +
                    o1.a("") + adValue.getRevenue() +
                    o1.a("") + adValue.getPlacement() + "]"
        )

        AdjustAdRevenue(o1.a("")).apply {
            setRevenue(adValue.getRevenue(), o1.a(""))
            setAdRevenueNetwork(adValue.getNetwork())
            setAdRevenueUnit(adValue.getUnitId())
            setAdRevenuePlacement(adValue.getPlacement())
            Adjust.trackAdRevenue(this)
        }
    }

    private fun sendThresholdEvent(threshold: Int, eventToken: String) {
        // A blank token is logged and skipped without storing a sent flag, so it is tried again on
        // the next count.
        if (eventToken.isBlank()) {
            ErrorLogger.logError(
                "",
                EscapedIntAppender.appendEscapedInt("", StringBuilder(), threshold),
                AppLog,
                o1.a("")
            )
            return
        }

        // The flag key hashes the threshold and the token together, so a new token for the same
        // threshold counts as unsent.
        val sentKey = PackageKeyHasher.getHashedKey(threshold.toString() + eventToken)

        if (SharedPrefs.getValue(preferences, sentKey, false)) {
            InfoLogger.logInfo(
                "",
                EscapedIntAppender.appendEscapedInt("", StringBuilder(), threshold),
                AppLog,
                o1.a("")
            )
            return
        }

        try {
            val adjustEvent = AdjustEvent(eventToken).apply {
                addPartnerParameter(partnerKey, partnerValue)
                addPartnerParameter(parameterName, threshold.toString())
            }

            AppLog.debug(
                o1.a(""),
                o1.a("") + partnerKey +
                        "" + partnerValue +
                        "" + parameterName +
                        ":" + threshold
            )

            AppLog.debug(
                o1.a(""),
                o1.a("") + threshold +
                        o1.a("") + eventToken
            )

            // The flag is stored before the event is handed to Adjust, so if trackEvent throws,
            // the threshold still counts as sent.
            SharedPrefs.putValue(preferences, sentKey, true)
            Adjust.trackEvent(adjustEvent)
        } catch (e: Exception) {
            ExceptionLogger.logException(
                e,
                EscapedIntAppender.appendEscapedInt("", StringBuilder(), threshold)
                    .append(o1.a("")),
                AppLog,
                o1.a("")
            )
        }
    }
}
