/*
 * Fans each bid result out to the analytics listeners. report packs the id, unit, format, network,
 * placement and revenue into a Bundle and hands that same Bundle to each listener, in registration
 * order.
 */
package com.applovin.impl.sdk.utils

import android.content.Context
import android.os.Bundle

object AnalyticsManager {
    @JvmField
    val TAG = com.applovin.impl.sdk.utils.StringDecoder.decode("")
    private val listeners = mutableListOf<EventListener>()

    fun initialize(context: Context) {
        // Clearing first means a repeated initialize does not register the listeners twice; report
        // called before initialize reaches no listener.
        listeners.clear()
        listeners.add(BundleEventStore())
            listeners.add(FirebaseEventLogger(context))
            listeners.add(AdjustRevenueTracker(context))
    }

    fun report(result: BidResult) {
        val bundle = Bundle().apply {
            putString(com.applovin.impl.sdk.utils.StringDecoder.decode(""), result.getId())
            putString(com.applovin.impl.sdk.utils.StringDecoder.decode(""), result.getUnitId())
            putString(com.applovin.impl.sdk.utils.StringDecoder.decode(""), result.getFormat().getValue())
            putString(com.applovin.impl.sdk.utils.StringDecoder.decode(""), result.getNetwork())
            putString(com.applovin.impl.sdk.utils.StringDecoder.decode(""), result.getPlacement())
            putDouble(com.applovin.impl.sdk.utils.StringDecoder.decode(""), result.getRevenue())
        }
        listeners.forEach { listener ->
            listener.onEvent(result,bundle)
        }
    }

}
