// Stand-in for the Mintegral SDK's native handlers: a load answers on the main thread (one campaign for a non-empty
// unit id and bid token, else a load error); a view registered for a campaign tells of its impression and of a click
// on it.
package com.mbridge.msdk.out

import android.content.Context
import android.view.View

class Campaign(val appName: String, val appDesc: String, val adCall: String)

open class MBNativeHandler(private val properties: Map<String, Any>, context: Context) {
    private var listener: NativeListener.NativeAdListener? = null
    private val unitId get() = properties[UNIT_ID]?.toString().orEmpty()

    fun setAdListener(listener: NativeListener.NativeAdListener?) {
        this.listener = listener
    }

    fun load() = bidLoad(unitId)

    fun bidLoad(token: String) = answer(unitId, token, {
        listener?.onAdLoaded(mutableListOf(Campaign("Ad", "An ad", "Open")), 0)
    }, { listener?.onAdLoadError(it) })

    fun registerView(view: View, campaign: Campaign) {
        view.setOnClickListener { listener?.onAdClick(campaign) }
        listener?.onLoggingImpression(0)
    }

    companion object {
        private const val PLACEMENT_ID = "placement_id"
        private const val UNIT_ID = "unit_id"

        @JvmStatic
        fun getNativeProperties(placementId: String, unitId: String): MutableMap<String, Any> =
            mutableMapOf(PLACEMENT_ID to placementId, UNIT_ID to unitId)
    }
}

class MBBidNativeHandler(properties: Map<String, Any>, context: Context) : MBNativeHandler(properties, context)
