package com.applovin.impl.sdk.utils

import android.content.Context
import android.os.Bundle

object AnalyticsManager {
    @JvmField
    val TAG = com.applovin.impl.sdk.utils.StringDecoder.decode("")
    private val listeners = mutableListOf<EventListener>()

    fun initialize(context: Context) {
        listeners.clear()
        listeners.add(BundleEventStore())
            listeners.add(FirebaseEventLogger(context))
            listeners.add(AdjustRevenueTracker(context))
    }

    fun report(result: BidResult) {
        val bundle = Bundle().apply {
            putString(com.applovin.impl.sdk.utils.StringDecoder.decode(""), result.key)
            putString(com.applovin.impl.sdk.utils.StringDecoder.decode(""), result.label)
            putString(com.applovin.impl.sdk.utils.StringDecoder.decode(""), result.type.typeName())
            putString(com.applovin.impl.sdk.utils.StringDecoder.decode(""), result.source)
            putString(com.applovin.impl.sdk.utils.StringDecoder.decode(""), result.signature)
            putDouble(com.applovin.impl.sdk.utils.StringDecoder.decode(""), result.weight)
        }
        listeners.forEach { listener ->
            listener.onEvent(result,bundle)
        }
    }

}
