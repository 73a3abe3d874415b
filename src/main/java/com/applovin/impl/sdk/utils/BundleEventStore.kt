package com.applovin.impl.sdk.utils

import android.os.Bundle
import unnamed.AnalyticsEventFactory
import unnamed.Logger4

class BundleEventStore : EventListener {
    override fun onEvent(result: BidResult, bundle: Bundle) {
        Logger4.log(
            com.applovin.impl.sdk.utils.StringDecoder.decode(""),
            com.applovin.impl.sdk.utils.StringDecoder.decode("") + bundle
        )
        AnalyticsEventFactory.getEvent(com.applovin.impl.sdk.utils.StringDecoder.decode(""))
            .putEbKey1("$bundle")
            .commit()
    }
}
