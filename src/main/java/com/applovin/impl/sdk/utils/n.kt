package com.applovin.impl.sdk.utils

import java.util.concurrent.ConcurrentHashMap

/** The mediation registry (AdSdkHolder is its other name): q is the one. */
interface n {
    /** The controller of a placement. */
    fun a(request: z): X

    /** Every controller, by placement. */
    fun a(): ConcurrentHashMap<String, X>

    /** The content handler that loads a placement's ad units, with or without a time limit. */
    fun a(useTimeout: Boolean, current: AdHandler?, loadManager: k1): AdHandler

    /** The adapter of an ad instance's network. */
    fun a(entry: E): t0?

    fun getController(request: z): X = a(request)

    fun snapshot(): n = this

    fun findHandler(ad: E): t0? = a(ad)
}

typealias AdSdkHolder = q

typealias N = q.b
