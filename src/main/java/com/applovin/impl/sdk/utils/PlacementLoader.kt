package com.applovin.impl.sdk.utils

import unnamed.AdError

/** A placement's loader as the controller PlacementController drives it: the banner refresh BannerRefreshLoader and the placement loader PlacementAdLoader answer it. */
interface PlacementLoader {
    /** Whether the placement has a loaded ad. */
    fun hasLoadedAd(adUnitId: String): Boolean

    /** Load the placement's ad unit. */
    fun loadUnit(adInfo: RequestParams, adData: AdData)

    /** Load the placement. */
    fun load(adInfo: RequestParams)

    /** Show the loaded ad. */
    fun show(adInfo: RequestParams)

    /** Load the placement again. */
    fun reload(adInfo: RequestParams)

    /** An ad instance failed. */
    fun onInstanceFailed(adInstance: AdInstance, event: AdError)

    /** The shown ad closed: let it go. */
    fun onClosed(adInfo: RequestParams)
}
