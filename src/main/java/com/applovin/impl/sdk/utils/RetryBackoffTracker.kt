/*
 * Counts failures and, from the third on, doubles a backoff delay clamped between 20 seconds and 2
 * hours. The delay is kept in shared preferences under a key hashed from the configured suffix, so
 * it survives restarts. Subclasses supply the key suffixes, and the running flag picks the form
 * that buildKey returns.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import unnamed.JsonConfigLoader
import unnamed.AppLog
import unnamed.PackageKeyHasher
import unnamed.PreferenceStore

abstract class RetryBackoffTracker(context: Context) {
    var retryCount: Int = 0
        protected set

    var currentBackoffMillis: Long = 0L
        private set

    val primaryKey: String = StringDecoder.decode("")
    val alternateKey: String = StringDecoder.decode("")
    private var keySuffix: String = ""
    private val preferences: SharedPreferences
    private val minBackoffMillis: Long = TimeUnit.SECONDS.toMillis(20)
    private val maxBackoffMillis: Long = TimeUnit.HOURS.toMillis(2)
    private var running = false
    var useFallbackKey = false
    protected val maxRetries: Int = 3

    /**
     * keySuffix must be set before storageKey is called, because the stored backoff is read under
     * a key derived from it.
     */
    init {
        keySuffix = JsonConfigLoader.getConfigString(context)
        preferences = PreferenceStore.of(context)
        currentBackoffMillis = PreferenceStore.get(preferences, storageKey(), 0L)
    }

    protected val retries: Int
        get() = retryCount

    open val currentKeySuffix: String
        get() = keySuffix

    open val activeKey: String
        get() = if (useFallbackKey) alternateKey else primaryKey

    /**
     * Zeroes the count and stores a zero backoff, so the third failure after a reset starts again
     * at 20 seconds.
     */
    open fun resetState() {
        retryCount = 0
        clearBackoffState()
    }

    open fun resetAll() {
        resetState()
    }

    fun stopTracking() {
        running = false
    }

    fun startTracking() {
        running = true
    }

    /**
     * Worked from 0: the third call gives max(0, 20000) = 20000, then 40000, 80000 and so on; the
     * twelfth call would give 10,240,000, so the cap holds it at 7,200,000. Calls before the third
     * only log and return.
     */
    open fun advanceBackoff() {
        retryCount++
        if (retryCount >= maxRetries) {
            currentBackoffMillis = min(max(currentBackoffMillis * 2, minBackoffMillis), maxBackoffMillis)
            AppLog.log(StringDecoder.decode(""), StringDecoder.decode("")+ currentBackoffMillis)
            saveBackoffState(currentBackoffMillis)
        }
        else {
            InfoLogger.logInfo(
                "",
                StringBuilder().append(StringDecoder.decode("")).append(retryCount).append('<').append(maxRetries),
                AppLog,
                StringDecoder.decode("")
            )
            return
        }
    }

    private fun clearBackoffState() {
        currentBackoffMillis = 0
        saveBackoffState(currentBackoffMillis)
    }

    private fun saveBackoffState(backoffMillis: Long) {
        PreferenceStore.put(preferences, storageKey(), backoffMillis)
    }

    open fun onFailure(failure: Exception) {
        advanceBackoff()
    }

    private fun storageKey(): String {
        return PackageKeyHasher.getHashedKey(keySuffix + StringDecoder.decode(""))
    }

    open fun buildKey(): String {
        // While running, the key is alternateKey plus buildSuffix, passed through the escaping
        // builder; otherwise it is activeKey (chosen by useFallbackKey), then keySuffix, then
        // buildFallbackSuffix.
        if (running) {
            return EscapedStringBuilder.buildEscaped("", StringBuilder().append(alternateKey).append(buildSuffix()))
        } else {
            return activeKey + keySuffix + buildFallbackSuffix()
        }
    }

    abstract fun buildSuffix(): String
    abstract fun buildFallbackSuffix(): String

    fun clearFlags() {
        stopTracking()
        useFallbackKey = false
    }
}
