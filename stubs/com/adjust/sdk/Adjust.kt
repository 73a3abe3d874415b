// Stand-in for the Adjust SDK (attribution and event tracking; its servers can't be reached here): it keeps its
// config, whether it runs in the foreground, the events that it is given, and the attribution that it holds; an
// attribution given once it has started is told to the config's attribution-changed listener.
package com.adjust.sdk

object Adjust {
    var config: AdjustConfig? = null
        private set
    var resumed = false
        private set
    val trackedEvents = mutableListOf<AdjustEvent>()
    val trackedAdRevenues = mutableListOf<AdjustAdRevenue>()

    /** The attribution that Adjust's servers would have answered; none until one is given. */
    var serverAttribution: AdjustAttribution? = null
        set(value) {
            field = value
            value?.let { config?.onAttributionChangedListener?.onAttributionChanged(it) }
        }

    @JvmStatic
    fun onCreate(config: AdjustConfig) {
        this.config = config
    }

    @JvmStatic
    fun onResume() {
        resumed = true
    }

    @JvmStatic
    fun onPause() {
        resumed = false
    }

    @JvmStatic
    fun trackEvent(event: AdjustEvent) {
        if (config != null) trackedEvents += event
    }

    @JvmStatic
    fun trackAdRevenue(adRevenue: AdjustAdRevenue) {
        if (config != null) trackedAdRevenues += adRevenue
    }

    @JvmStatic
    fun getAttribution(): AdjustAttribution? = if (config != null) serverAttribution else null

    @JvmStatic
    fun getSdkVersion(): String = "android4.38.0"
}
