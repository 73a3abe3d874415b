package com.applovin.impl.sdk.utils

import java.util.concurrent.ConcurrentHashMap

/** The mediation registry: AdSdkHolder is the one. */
interface AdRegistry {
    /** The controller of a placement. */
    fun a(request: RequestParams): PlacementController

    /** Every controller, by placement. */
    fun a(): ConcurrentHashMap<String, PlacementController>

    /** The content handler that loads a placement's ad units, with or without a time limit. */
    fun a(useTimeout: Boolean, current: AdHandler?, loadManager: AdLoadManager): AdHandler

    /** The adapter of an ad instance's network. */
    fun a(entry: AdInstance): AdLifecycleListener?

    fun getController(request: RequestParams): PlacementController = a(request)

    fun snapshot(): AdRegistry = this

    fun findHandler(ad: AdInstance): AdLifecycleListener? = a(ad)
}

typealias N = AdSdkHolder.b
