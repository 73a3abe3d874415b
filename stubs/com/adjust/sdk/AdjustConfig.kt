// Stand-in for the Adjust SDK's config (see Adjust.kt).
package com.adjust.sdk

import android.content.Context

/**
 * Takes any app token and environment without checks, unlike the Adjust SDK, which rejects an
 * invalid config when it starts.
 */
class AdjustConfig(val context: Context?, val appToken: String, val environment: String) {
    var logLevel: LogLevel? = null
        private set
    var sendInBackground = false
        private set
    var needsCost = false
        private set
    var urlStrategy: String? = null
        private set
    var finalAttributionEnabled = false
        private set
    var onAttributionChangedListener: OnAttributionChangedListener? = null
        private set

    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    fun setSendInBackground(enabled: Boolean) {
        sendInBackground = enabled
    }

    fun setNeedsCost(enabled: Boolean) {
        needsCost = enabled
    }

    fun setUrlStrategy(strategy: String) {
        urlStrategy = strategy
    }

    fun setFinalAttributionEnabled(enabled: Boolean) {
        finalAttributionEnabled = enabled
    }

    fun setOnAttributionChangedListener(listener: OnAttributionChangedListener) {
        onAttributionChangedListener = listener
    }
}

fun interface OnAttributionChangedListener {
    fun onAttributionChanged(attribution: AdjustAttribution)
}

enum class LogLevel { VERBOSE, SUPRESS }
