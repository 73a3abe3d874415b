/*
 * Keeps per-key float values in a private SharedPreferences file and toggles an extra parameter on
 * MAX ad objects and on the SDK settings. updateExtraParameter sets the parameter on one ad
 * object, then records the key in LOADED_KEYS and pushes the joined list to AppLovinSdk settings.
 * storeValue writes a new value into the slot that getValue reads and copies the old value into
 * the slot that readValue reads. shouldRetryRequest checks those two slots first, then the status
 * code, then the elapsed time. Every preference key is the caller's key plus a suffix, hashed
 * through PackageKeyHasher.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.sdk.AppLovinSdk
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import unnamed.AppLifecycleInitializer
import unnamed.AppLog
import unnamed.PackageKeyHasher
import unnamed.formatDate
import unnamed.SharedPrefs

object EventTracker {

    private val KEY_PREFIX: String = StringDecoder.decode("")
    private val SETTINGS_EXTRA_KEY: String = StringDecoder.decode("")
    /**
     * Thread-safe list of the keys currently enabled; addIfAbsent keeps it free of duplicates, and
     * joinToString iterates over a snapshot.
     */
    private val LOADED_KEYS = CopyOnWriteArrayList<String>()
    private val EXTRA_PARAM_KEY: String = StringDecoder.decode("")
    private val PREFS_NAME: String = PackageKeyHasher.getHashedKey(StringDecoder.decode(""))
    /**
     * Opened when the object is first accessed, so AppLifecycleInitializer must be able to supply
     * an app context by then.
     */
    private val PREFS = AppLifecycleInitializer.getAppContext()
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * A status of 0 or 1 makes shouldRetryRequest return true whatever the timestamp.
     */
    private val TERMINAL_CODES = listOf(0, 1)
    /**
     * 2 minutes is 120000 ms.
     */
    private val WINDOW_MILLIS: Long = TimeUnit.MINUTES.toMillis(2)
    fun getKeyPrefix(): String = KEY_PREFIX

    /**
     * Gives Java callers the same prefix through keyPrefix().
     */
    val keyPrefix: String @JvmName("keyPrefix") get() = getKeyPrefix()

    /**
     * Chooses one of two values by enabled and logs the change, then sets it on the ad object if
     * it is one of the listed MAX types; any other type only logs an error and nothing throws.
     */
    private fun applyExtraParameter(target: Any, key: String, enabled: Boolean) {
        val value = if (enabled) StringDecoder.decode("") else StringDecoder.decode("")
        AppLog.log(StringDecoder.decode(""), StringAppender.appendEscapedString("", StringBuilder().append(KEY_PREFIX), key).append(StringDecoder.decode("")).append(EXTRA_PARAM_KEY).append(',').append(value).append(')').toString())

        when (target) {
            is MaxRewardedAd -> target.setExtraParameter(EXTRA_PARAM_KEY, value)
            is MaxInterstitialAd -> target.setExtraParameter(EXTRA_PARAM_KEY, value)
            is MaxAdView -> target.setExtraParameter(EXTRA_PARAM_KEY, value)
            is MaxAppOpenAd -> target.setExtraParameter(EXTRA_PARAM_KEY, value)
            is MaxNativeAdLoader -> target.setExtraParameter(EXTRA_PARAM_KEY, value)
            else -> ErrorLogger.logError("", StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key), AppLog, StringDecoder.decode(""))
        }
    }

    /**
     * Writes into the slot that readValue reads; when PREFS is null the write is skipped.
     */
    private fun saveValue(key: String, value: Float) {
        val prefKey = PackageKeyHasher.getHashedKey(StringBuilderFactory.create(key).append(StringDecoder.decode("")).toString())
        PREFS?.let { SharedPrefs.putValue(it, prefKey, value) }
    }

    /**
     * The ad object is updated before the SDK-wide setting.
     */
    fun updateExtraParameter(context: Context, target: Any, key: String, enabled: Boolean) {
        applyExtraParameter(target, key, enabled)
        updateSdkSettings(context, key, enabled)
    }

    /**
     * The full joined list is sent each time, so the SDK holds the current set: enabling a and b
     * and then disabling a leaves only b.
     */
    private fun updateSdkSettings(context: Context, key: String, enabled: Boolean) {
        if (enabled) {
            LOADED_KEYS.addIfAbsent(key)
        } else {
            LOADED_KEYS.remove(key)
        }
        val serialized = LOADED_KEYS.joinToString(StringDecoder.decode(""))
        AppLog.log(StringDecoder.decode(""), StringAppender.appendEscapedString("", StringAppender.appendEscapedString("", StringBuilder().append(KEY_PREFIX), key).append(StringDecoder.decode("")).append(enabled).append(StringDecoder.decode("")).append(SETTINGS_EXTRA_KEY), serialized).append(StringDecoder.decode("")).toString())

        AppLovinSdk.getInstance(context).settings.setExtraParameter(SETTINGS_EXTRA_KEY, serialized)
    }

    /**
     * Returns 0.0 when nothing is stored or PREFS is null; shouldRetryRequest treats 0.0 as "no
     * saved value".
     */
    private fun readValue(key: String): Float {
        val prefKey = PackageKeyHasher.getHashedKey(StringBuilderFactory.create(key).append(StringDecoder.decode("")).toString())
        return PREFS?.getFloat(prefKey, 0.0f) ?: 0.0f
    }

    /** The wider rule (appliesTo) holds for the ad's format and zone; the narrower (usesPrimary) also needs the ad unblocked. */
    fun appliesTo(ad: AdInstance): Boolean {
        return SdkKeyValidator.defaultKeys.contains(ad.format2) && ad.zoneId == StringDecoder.decode("")
    }

    fun usesPrimary(ad: AdInstance): Boolean {
        return appliesTo(ad) && !ad.settings.isBlocked()
    }

    // A changed stored value, a listed status code or an expired timestamp each allow the request.
    fun shouldRetryRequest(key: String, statusCode: Int, timestamp: Long): Boolean {
        AppLog.log(StringDecoder.decode(""), EscapedIntAppender.appendEscapedInt("", StringAppender.appendEscapedString("", StringBuilder().append(KEY_PREFIX), key), statusCode).append(StringDecoder.decode("")).append(timestamp.formatDate()).toString())

        // loadedState is the current value written by storeValue, and savedState is the previous
        // value it copied aside.
        val loadedState = getValue(key)
        val savedState = readValue(key)
        AppLog.log(StringDecoder.decode(""), StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key).append(StringDecoder.decode("")).append(loadedState).append(StringDecoder.decode("")).append(savedState).toString())

        // savedState must be above zero, so a cleared slot never triggers. Example: storeValue(k,
        // 2.0) then storeValue(k, 3.0) leaves current 3.0 and saved 2.0, so this returns true and
        // resets saved to 0. A second call then moves on to the status check.
        return if (savedState > 0 && savedState != loadedState) {
            InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key), AppLog, StringDecoder.decode(""))
            saveValue(key, 0.0f)
            true
        } else {
            InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key), AppLog, StringDecoder.decode(""))
            if (statusCode in TERMINAL_CODES) {
                AppLog.log(StringDecoder.decode(""), StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key).append(StringDecoder.decode("")).append(statusCode).toString())
                true
            } else {
                // Elapsed time is measured from the caller's timestamp. A timestamp 3 minutes old
                // gives 180000 > 120000, so the result is true. Exactly 120000 or a future
                // timestamp gives false.
                val elapsed = System.currentTimeMillis() - timestamp
                if (elapsed > WINDOW_MILLIS) {
                    InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key), AppLog, StringDecoder.decode(""))
                    true
                } else {
                    InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key), AppLog, StringDecoder.decode(""))
                    InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key), AppLog, StringDecoder.decode(""))
                    false
                }
            }
        }
    }

    /**
     * Reads the current value, or 0.0 when none is stored.
     */
    fun getValue(key: String): Float {
        val prefKey = PackageKeyHasher.getHashedKey(StringBuilderFactory.create(key).append(StringDecoder.decode("")).toString())
        return PREFS?.getFloat(prefKey, 0.0f) ?: 0.0f
    }

    /**
     * previous is read before the overwrite; otherwise the saved slot would get the new value. The
     * Double is narrowed to Float before it is stored.
     */
    fun storeValue(key: String, value: Double) {
        val previous = getValue(key)
        AppLog.log(StringDecoder.decode(""), StringAppender.appendEscapedString("", StringAppender.appendEscapedString("", StringBuilder().append(KEY_PREFIX), key), key).append(StringDecoder.decode("")).append(value).append(StringDecoder.decode("")).append(previous).toString())

        val pref = PackageKeyHasher.getHashedKey(StringBuilderFactory.create(key).append(StringDecoder.decode("")).toString())
        PREFS?.let { SharedPrefs.putValue(it, pref, value.toFloat()) }

        saveValue(key, previous)
    }
}
