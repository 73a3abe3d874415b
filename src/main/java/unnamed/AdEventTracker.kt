package unnamed

import com.applovin.impl.sdk.utils.AdDispatcher
import com.applovin.impl.sdk.utils.AdFormat

class AdEventTracker(private val adUnitId: String) {

    private val sdkSettings = AdFormat.rewarded()
    private val eventManager = AdDispatcher(adUnitId, sdkSettings)
    fun sendEvent(params: Map<String, Any>?) {
        eventManager.d(
            eventManager
                .f()
                .a(true)
                .a(params)
                .a()
        )
    }

    fun setListener(listener: AdEvent) {
        eventManager.a(listener)
    }

    fun isEnabled(): Boolean {
        return eventManager.a(adUnitId)
    }

    fun flushEvents() {
        eventManager.a(
            eventManager
                .f()
                .a()
        )
    }

    fun setGlobalParams(params: Map<String, Any>?) {
        eventManager.a(params)
    }

    fun setTrackingParams(params: Map<String, Any>?) {
        eventManager.b(params)
    }

    fun trackParams(params: Map<String, Any>?) {
        eventManager.b(
            eventManager
                .f()
                .a(params)
                .a()
        )
    }

}
