package com.applovin.impl.sdk.utils

/**
 * A placement's controller as its dispatcher drives it: PlacementController implements the short
 * names (load, show now, the shown ad closed, show when ready, is an ad ready), AdDispatcher the long ones, and each
 * name hands on to the other.
 */
interface AdEventListener {
    fun a(ad: RequestParams): Unit = onLoaded(ad)
    fun b(ad: RequestParams): Unit = onShown(ad)
    fun c(ad: RequestParams): Unit = onClosed(ad)
    fun d(ad: RequestParams): Unit = onShowRequested(ad)
    fun a(m: String): Boolean = isReady(m)

    fun onLoaded(info: RequestParams): Unit = a(info)
    fun onShown(info: RequestParams): Unit = b(info)
    fun onClosed(info: RequestParams): Unit = c(info)
    fun onShowRequested(info: RequestParams): Unit = d(info)
    fun isReady(adUnitId: String): Boolean = a(adUnitId)
}
