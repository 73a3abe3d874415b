/*
 * Logs the bundle, then records an analytics event carrying the bundle's string form and commits
 * it immediately.
 */
package com.applovin.impl.sdk.utils

import android.os.Bundle
import unnamed.AnalyticsEventFactory
import unnamed.AppLog

class BundleEventStore : EventListener {
    override fun onEvent(result: BidResult, bundle: Bundle) {
        AppLog.log(
            com.applovin.impl.sdk.utils.StringDecoder.decode(""),
            com.applovin.impl.sdk.utils.StringDecoder.decode("") + bundle
        )
        AnalyticsEventFactory.getEvent(com.applovin.impl.sdk.utils.StringDecoder.decode(""))
            .putEbKey1("$bundle")
            .commit()
    }
}
