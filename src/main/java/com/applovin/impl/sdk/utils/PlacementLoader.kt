package com.applovin.impl.sdk.utils

import unnamed.AdError

/** A placement's loader as the controller PlacementController drives it: the banner refresh BannerRefreshLoader and the placement loader PlacementAdLoader answer it. */
interface PlacementLoader {
    /** Whether the placement has a loaded ad. */
    fun a(adUnitId: String): Boolean

    /** Load the placement's ad unit. */
    fun a(adInfo: RequestParams, adData: AdData)

    /** Load the placement. */
    fun a(adInfo: RequestParams)

    /** Show the loaded ad. */
    fun b(adInfo: RequestParams)

    /** Load the placement again. */
    fun c(adInfo: RequestParams)

    /** An ad instance failed. */
    fun a(adInstance: AdInstance, event: AdError)

    /** The shown ad closed: let it go. */
    fun d(adInfo: RequestParams)
}
