package com.applovin.impl.sdk.utils

/**
 * A placement's controller as its dispatcher drives it: X implements the short
 * names (load, show now, the shown ad closed, show when ready, is an ad ready), AdDispatcher the long ones, and each
 * name hands on to the other.
 */
interface AdEventListener {
    fun a(ad: z): Unit = onLoaded(ad)
    fun b(ad: z): Unit = onShown(ad)
    fun c(ad: z): Unit = onClosed(ad)
    fun d(ad: z): Unit = onShowRequested(ad)
    fun a(m: String): Boolean = isReady(m)

    fun onLoaded(info: z): Unit = a(info)
    fun onShown(info: z): Unit = b(info)
    fun onClosed(info: z): Unit = c(info)
    fun onShowRequested(info: z): Unit = d(info)
    fun isReady(adUnitId: String): Boolean = a(adUnitId)
}

typealias InterstitialController = X
