/*
 * Sends each result's bundle to Firebase Analytics. The constructor runs FirebaseInitializer
 * before fetching the FirebaseAnalytics instance. onEvent first logs the bundle locally, then logs
 * it as a Firebase event.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.FirebaseInitializer
import unnamed.AppLog

class FirebaseEventLogger(context: Context) : EventListener {
    private var analytics: FirebaseAnalytics?

    init {
        FirebaseInitializer.initialize(context)
        analytics = FirebaseAnalytics.getInstance(context)
    }

    override fun onEvent(result: BidResult, bundle: Bundle) {
        AppLog.log(
            com.applovin.impl.sdk.utils.StringDecoder.decode(""),
            com.applovin.impl.sdk.utils.StringDecoder.decode("") + bundle
        )
        analytics!!.logEvent(com.applovin.impl.sdk.utils.StringDecoder.decode(""), bundle)
    }
}
