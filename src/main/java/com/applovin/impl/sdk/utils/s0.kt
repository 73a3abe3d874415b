package com.applovin.impl.sdk.utils

import android.os.Bundle

/** Hears a shown ad's revenue report, with the report's bundle. EventListener is its other name. */
interface s0 {
    fun onEvent(result: r, bundle: Bundle)
}

typealias EventListener = s0

typealias BidResult = r

typealias AdjustRevenueTracker = F
