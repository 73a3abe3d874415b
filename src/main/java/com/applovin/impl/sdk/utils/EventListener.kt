package com.applovin.impl.sdk.utils

import android.os.Bundle

/** Hears a shown ad's revenue report, with the report's bundle. */
interface EventListener {
    fun onEvent(result: BidResult, bundle: Bundle)
}
