package com.applovin.impl.sdk.utils

import unnamed.AdError3

/** A placement's loader as the controller X drives it: the banner refresh D and the placement loader C answer it. */
interface PlacementLoader {
    /** Whether the placement has a loaded ad. */
    fun a(adUnitId: String): Boolean

    /** Load the placement's ad unit. */
    fun a(adInfo: z, adData: p)

    /** Load the placement. */
    fun a(adInfo: z)

    /** Show the loaded ad. */
    fun b(adInfo: z)

    /** Load the placement again. */
    fun c(adInfo: z)

    /** An ad instance failed. */
    fun a(adInstance: E, event: AdError3)

    /** The shown ad closed: let it go. */
    fun d(adInfo: z)
}
