/*
 * Acts as the process-wide AdRegistry: one lazily created instance keeps a PlacementController per
 * placement id, picks the content handler that matches a timeout flag, and maps an ad instance's
 * platform name to the adapter object that serves it. A controller is made on the first request
 * for its placement and shared afterwards, and a request in an unsupported format throws instead.
 */
package com.applovin.impl.sdk.utils

import java.util.concurrent.ConcurrentHashMap
import unnamed.AppLog

class AdSdkHolder private constructor() : AdRegistry {
    private val controllers = ConcurrentHashMap<String, PlacementController>()

    override fun getController(request: RequestParams): PlacementController {
        val key = request.getPlacementId()

        // A controller already stored for the placement id is returned as is, whatever format this
        // request carries.
        controllers[key]?.let {
            return it
        }

        val format = request.getFormat()

        // only these formats get a controller
        val inst = with(AdFormat) {
            // Rewarded, interstitial and splash pass, as do formats accepted by
            // StateChecker.isCurrent or FormatEquality.isFormatC; any other format reaches the
            // exception below.
            format == rewarded() || format == interstitial() || StateChecker.isCurrent(this, format) || FormatEquality.isFormatC(this, format) || format == splash()
        }

        if (!inst) {
            throw RuntimeException(o1.a(""))
        }

        val manager = PlacementController(request)

        // When two threads miss at once, putIfAbsent keeps the first controller stored and both
        // callers get it; the other new controller is dropped.
        return controllers.putIfAbsent(key, manager) ?: manager
    }

    override fun getControllers(): ConcurrentHashMap<String, PlacementController> = if (controllers.isEmpty()) {
        ConcurrentHashMap()
    } else {
        controllers
    }

    /**
     * A null current gives a new handler of the wanted kind. A current handler of exactly the
     * other class is replaced; the match is by javaClass, so subclasses don't count. Anything else
     * is returned unchanged. Example: useTimeout true with a PlacementContentHandler gives a new
     * TimedContentHandler.
     */
    override fun getContentHandler(useTimeout: Boolean, current: AdHandler?, loadManager: AdLoadManager): AdHandler {
        val result = if (current == null) {
            if (useTimeout) TimedContentHandler(loadManager) else PlacementContentHandler(loadManager)
        } else {
            if (useTimeout && current.javaClass == PlacementContentHandler::class.java) {
                TimedContentHandler(loadManager)
            } else if (!useTimeout && current.javaClass == TimedContentHandler::class.java) {
                PlacementContentHandler(loadManager)
            } else {
                current
            }
        }

        return result
    }

    override fun findHandler(entry: AdInstance): AdLifecycleListener? {
        var lifecycle: AdLifecycleListener? = null
        val isSpecial = entry.zoneId == o1.a("")

        // The last case sets null deliberately, and a name that matches no case also leaves null;
        // both reach the error log below.
        when (entry.platformName) {
            o1.a("") -> lifecycle = if (isSpecial) {
                adMobSpecialZoneAdapter
            } else {
                adMobAdapter
            }
            o1.a("") -> lifecycle = MaxNetworkAdapter
            o1.a("") -> lifecycle = BigoAdapter
            o1.a("") -> lifecycle = KwaiSdkAdapter
            o1.a("") -> lifecycle = MintegralAdapter
            o1.a("") -> lifecycle = ApAdapter
            o1.a("") -> lifecycle = null
        }

        // unknown kinds are logged and yield null
        if (lifecycle == null) {
            val dataKey = o1.a("") + entry.adId + "-" +
                entry.platformName + "-" +
                entry.zoneId + "]"
            AppLog.logError(o1.a(""), dataKey)
        }

        return lifecycle
    }

    companion object {
        private val instance: Lazy<AdSdkHolder> = lazy {
            AdSdkHolder()
        }

        fun getInstance(): AdSdkHolder = instance.value
    }
}
