/*
 * Wraps a dispatcher created for a single ad unit id with the rewarded format settings. Event,
 * listener, readiness and parameter calls are forwarded to it, and three methods first build a
 * request through the dispatcher's builder before passing it on.
 */
package unnamed

import com.applovin.impl.sdk.utils.AdDispatcher
import com.applovin.impl.sdk.utils.AdFormat

class AdEventTracker(private val adUnitId: String) {

    private val sdkSettings = AdFormat.rewarded()
    private val eventManager = AdDispatcher(adUnitId, sdkSettings)
    fun sendEvent(params: Map<String, Any>?) {
        // The builder gets a true flag and the given params, and the built result goes to
        // onShowRequested.
        eventManager.onShowRequested(
            eventManager
                .getBuilder()
                .a(true)
                .a(params)
                .a()
        )
    }

    fun setListener(listener: AdEvent) {
        eventManager.addAction(listener)
    }

    fun isEnabled(): Boolean {
        return eventManager.isReady(adUnitId)
    }

    fun flushEvents() {
        eventManager.load(
            eventManager
                .getBuilder()
                .a()
        )
    }

    fun setGlobalParams(params: Map<String, Any>?) {
        eventManager.reportEvent(params)
    }

    fun setTrackingParams(params: Map<String, Any>?) {
        eventManager.reportTaskResult(params)
    }

    fun trackParams(params: Map<String, Any>?) {
        eventManager.show(
            eventManager
                .getBuilder()
                .a(params)
                .a()
        )
    }

}
