package com.applovin.impl.sdk.utils

import java.util.concurrent.ConcurrentHashMap

/** The mediation registry: AdSdkHolder is the one. */
interface AdRegistry {
    /** The controller of a placement. */
    fun getController(request: RequestParams): PlacementController

    /** Every controller, by placement. */
    fun getControllers(): ConcurrentHashMap<String, PlacementController>

    /** The content handler that loads a placement's ad units, with or without a time limit. */
    fun getContentHandler(useTimeout: Boolean, current: AdHandler?, loadManager: AdLoadManager): AdHandler

    /** The adapter of an ad instance's network. */
    fun findHandler(entry: AdInstance): AdLifecycleListener?
}
