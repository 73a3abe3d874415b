/*
 * Decides whether a placement may show an ad, storing per-placement last-show time and count in
 * SharedPreferences under hashed keys, plus one window start read through a key without the
 * placement. checkAd stops at the first failure: network, blank placement, missing ad data,
 * priority, interval, then count cap. It returns ErrorWithCode on failure, otherwise AllowResult.
 * It writes nothing except when a window reset occurs; recordShown and incrementCount update the
 * stored values.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.content.SharedPreferences
import unnamed.AppLog as Logger
import unnamed.NetworkMonitor
import unnamed.PackageKeyHasher
import unnamed.SharedPrefs
import unnamed.TimeWindows

class FrequencyCapTracker(val context: Context, placement: String) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences(PackageKeyHasher.getHashedKey(StringDecoder.decode("")), Context.MODE_PRIVATE)
    private val lastRequestKey = PackageKeyHasher.getHashedKey(placement + StringDecoder.decode(""))
    private val requiredType = 1


    private val countKey = PackageKeyHasher.getHashedKey(placement + StringDecoder.decode(""))
    private val lastShownKey = PackageKeyHasher.getHashedKey(StringDecoder.decode(""))
    private var windowStart: Long = SharedPrefs.get(prefs, lastShownKey, 0L)

    /**
     * Placed after every key field, because the reset reads and writes through them.
     */
    init { resetWindowIfExpired() }

    fun checkPlacement(placement: String): ErrorInfo {
        if (!NetworkMonitor.isNetworkAvailable(context))
            return ErrorWithCode(SdkError.networkError)
        if (placement.isBlank())
            return ErrorWithCode(ErrorCodes.s())
        return AllowResult()
    }

    private fun getLastRequest(): Long = SharedPrefs.get(prefs, lastRequestKey, 0L)
    private fun saveTimestamp(value: Long) {
        SharedPrefs.put(prefs, lastRequestKey, value)
    }

    private fun getCount(): Long = SharedPrefs.get(prefs, countKey, 0L)
    private fun saveCount(value: Long) {
        SharedPrefs.put(prefs, countKey, value)
    }

    /**
     * A zeroed timestamp makes the next interval check pass, since elapsed becomes the whole
     * current time in seconds.
     */
    private fun resetWindowIfExpired() {
        if (!TimeWindows.isInCurrentWindow(windowStart)) {
            Logger.log(StringDecoder.decode(""), StringDecoder.decode(""))
            saveTimestamp(0)
            saveCount(0)
            windowStart = System.currentTimeMillis()
            SharedPrefs.put(prefs, lastShownKey, windowStart)
        }
    }

    fun recordShown() { saveTimestamp(System.currentTimeMillis()) }
    fun incrementCount() { saveCount(getCount() + 1) }

    fun checkAd(
        ad: RequestParams
    ): ErrorInfo {
        val base = checkPlacement(ad.getPlacementId())
        // When base.c() is false, the placement result is returned unchanged and nothing below
        // runs.
        if (!base.c()) return base
        val callback =
            ad.getAdData() ?: return  ErrorWithCode(ErrorCodes.R())
        // Only ad data whose priority equals requiredType (1) goes on to the interval and count
        // checks.
        if (callback.priority != this.requiredType)
            return ErrorWithCode(ErrorCodes.q())
        // Resets before reading the counters, so values from a passed window are never checked.
        resetWindowIfExpired()
        // 1. interval
        val lastReq = getLastRequest()
        val interval = callback.config.intervalSeconds()
        // Integer division truncates to whole seconds: last 10000 ms and now 15999 ms give 5,
        // which an interval of 6 rejects.
        val elapsed = (System.currentTimeMillis() - lastReq) / 1000
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("")+ad.getPlacementId()+StringDecoder.decode("")+elapsed + StringDecoder.decode("")+interval+"")
        if (elapsed < interval) return  ErrorWithCode(ErrorCodes.n())
        // 2. numeric cap
        val currentCount = getCount()
        val maxAllowed = callback.config.maxCount
        Logger.log(StringDecoder.decode(""), StringDecoder.decode("")+ad.getPlacementId()+StringDecoder.decode("")+currentCount+StringDecoder.decode("")+maxAllowed)
        // The cap is inclusive: with maxCount 3, a stored count of 3 is rejected. The count grows
        // only through incrementCount.
        if (currentCount >= maxAllowed) return  ErrorWithCode(ErrorCodes.m())
        return AllowResult()
    }
}
