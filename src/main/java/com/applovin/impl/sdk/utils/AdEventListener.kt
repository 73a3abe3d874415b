package com.applovin.impl.sdk.utils

/** A placement's controller as its dispatcher drives it: PlacementController and AdDispatcher implement it. */
interface AdEventListener {
    /** Loads an ad for the request. */
    fun load(ad: RequestParams)

    /** Shows the loaded ad now. */
    fun show(ad: RequestParams)

    /** The shown ad closed. */
    fun onClosed(ad: RequestParams)

    /** Shows an ad once one is loaded. */
    fun onShowRequested(ad: RequestParams)

    /** Whether an ad is ready. */
    fun isReady(adUnitId: String): Boolean
}
