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
import unnamed.Logger4
import unnamed.PackageKeyHasher
import unnamed.formatDate
import unnamed.SharedPrefs

object EventTracker {

    private val KEY_PREFIX: String = StringDecoder.decode("")
    private val SETTINGS_EXTRA_KEY: String = StringDecoder.decode("")
    private val LOADED_KEYS = CopyOnWriteArrayList<String>()
    private val EXTRA_PARAM_KEY: String = StringDecoder.decode("")
    private val PREFS_NAME: String = PackageKeyHasher.getHashedKey(StringDecoder.decode(""))
    private val PREFS = AppLifecycleInitializer.getAppContext()
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val TERMINAL_CODES = listOf(0, 1)
    private val WINDOW_MILLIS: Long = TimeUnit.MINUTES.toMillis(2)
    fun getKeyPrefix(): String = KEY_PREFIX

    val keyPrefix: String @JvmName("keyPrefix") get() = getKeyPrefix()

    fun a(): String = getKeyPrefix()

    fun a(key: String): Float = getValue(key)

    /** The wider rule (b, appliesTo) holds for the ad's format and zone; the narrower (a, usesPrimary) also needs the ad unblocked. */
    fun b(ad: AdInstance): Boolean = isEligible(ad)

    fun a(ad: AdInstance): Boolean = isExcluded(ad)

    fun appliesTo(ad: AdInstance): Boolean = isEligible(ad)

    fun usesPrimary(ad: AdInstance): Boolean = isExcluded(ad)
    private fun applyExtraParameter(target: Any, key: String, enabled: Boolean) {
        val value = if (enabled) StringDecoder.decode("") else StringDecoder.decode("")
        Logger4.log(StringDecoder.decode(""), StringAppender.appendEscapedString("", StringBuilder().append(KEY_PREFIX), key).append(StringDecoder.decode("")).append(EXTRA_PARAM_KEY).append(',').append(value).append(')').toString())

        when (target) {
            is MaxRewardedAd -> target.setExtraParameter(EXTRA_PARAM_KEY, value)
            is MaxInterstitialAd -> target.setExtraParameter(EXTRA_PARAM_KEY, value)
            is MaxAdView -> target.setExtraParameter(EXTRA_PARAM_KEY, value)
            is MaxAppOpenAd -> target.setExtraParameter(EXTRA_PARAM_KEY, value)
            is MaxNativeAdLoader -> target.setExtraParameter(EXTRA_PARAM_KEY, value)
            else -> ErrorLogger.logError("", StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key), Logger4, StringDecoder.decode(""))
        }
    }

    private fun saveValue(key: String, value: Float) {
        val prefKey = PackageKeyHasher.getHashedKey(StringBuilderFactory.create(key).append(StringDecoder.decode("")).toString())
        PREFS?.let { SharedPrefs.putValue(it, prefKey, value) }
    }

    /** updateExtraParameter under the obfuscated layer's name (Q0.a). */
    fun a(context: Context, target: Any, key: String, enabled: Boolean) = updateExtraParameter(context, target, key, enabled)

    fun updateExtraParameter(context: Context, target: Any, key: String, enabled: Boolean) {
        applyExtraParameter(target, key, enabled)
        updateSdkSettings(context, key, enabled)
    }

    private fun updateSdkSettings(context: Context, key: String, enabled: Boolean) {
        if (enabled) {
            LOADED_KEYS.addIfAbsent(key)
        } else {
            LOADED_KEYS.remove(key)
        }
        val serialized = LOADED_KEYS.joinToString(StringDecoder.decode(""))
        Logger4.log(StringDecoder.decode(""), StringAppender.appendEscapedString("", StringAppender.appendEscapedString("", StringBuilder().append(KEY_PREFIX), key).append(StringDecoder.decode("")).append(enabled).append(StringDecoder.decode("")).append(SETTINGS_EXTRA_KEY), serialized).append(StringDecoder.decode("")).toString())

        AppLovinSdk.getInstance(context).settings.setExtraParameter(SETTINGS_EXTRA_KEY, serialized)
    }

    private fun readValue(key: String): Float {
        val prefKey = PackageKeyHasher.getHashedKey(StringBuilderFactory.create(key).append(StringDecoder.decode("")).toString())
        return PREFS?.getFloat(prefKey, 0.0f) ?: 0.0f
    }

    fun isEligible(ad: AdInstance): Boolean {
        return SdkKeyValidator.defaultKeys.contains(ad.format2) && ad.zoneId == StringDecoder.decode("")
    }

    fun isExcluded(ad: AdInstance): Boolean {
        return isEligible(ad) && !ad.settings.isBlocked()
    }

    // A changed stored value, a listed status code or an expired timestamp each allow the request.
    fun shouldRetryRequest(key: String, statusCode: Int, timestamp: Long): Boolean {
        Logger4.log(StringDecoder.decode(""), EscapedIntAppender.appendEscapedInt("", StringAppender.appendEscapedString("", StringBuilder().append(KEY_PREFIX), key), statusCode).append(StringDecoder.decode("")).append(timestamp.formatDate()).toString())

        val loadedState = getValue(key)
        val savedState = readValue(key)
        Logger4.log(StringDecoder.decode(""), StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key).append(StringDecoder.decode("")).append(loadedState).append(StringDecoder.decode("")).append(savedState).toString())

        return if (savedState > 0 && savedState != loadedState) {
            InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key), Logger4, StringDecoder.decode(""))
            saveValue(key, 0.0f)
            true
        } else {
            InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key), Logger4, StringDecoder.decode(""))
            if (statusCode in TERMINAL_CODES) {
                Logger4.log(StringDecoder.decode(""), StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key).append(StringDecoder.decode("")).append(statusCode).toString())
                true
            } else {
                val elapsed = System.currentTimeMillis() - timestamp
                if (elapsed > WINDOW_MILLIS) {
                    InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key), Logger4, StringDecoder.decode(""))
                    true
                } else {
                    InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key), Logger4, StringDecoder.decode(""))
                    InfoLogger.logInfo("", StringAppender.appendEscapedString("", StringBuilderFactory.create(KEY_PREFIX), key), Logger4, StringDecoder.decode(""))
                    false
                }
            }
        }
    }

    fun getValue(key: String): Float {
        val prefKey = PackageKeyHasher.getHashedKey(StringBuilderFactory.create(key).append(StringDecoder.decode("")).toString())
        return PREFS?.getFloat(prefKey, 0.0f) ?: 0.0f
    }

    fun storeValue(key: String, value: Double) {
        val previous = getValue(key)
        Logger4.log(StringDecoder.decode(""), StringAppender.appendEscapedString("", StringAppender.appendEscapedString("", StringBuilder().append(KEY_PREFIX), key), key).append(StringDecoder.decode("")).append(value).append(StringDecoder.decode("")).append(previous).toString())

        val pref = PackageKeyHasher.getHashedKey(StringBuilderFactory.create(key).append(StringDecoder.decode("")).toString())
        PREFS?.let { SharedPrefs.putValue(it, pref, value.toFloat()) }

        saveValue(key, previous)
    }
}

typealias Q0 = EventTracker

/** The ad cache's and the queue router's names of EventTracker's members. */
typealias QueueRules = EventTracker

typealias AdExtraParams = EventTracker
