/*
 * Forwards each lifecycle callback of one ad to BridgeHolder.bridgeListener as a named event
 * tagged with the adId given at construction. Events are dropped when no listener is set, load
 * failures send nothing, and most events carry an empty payload.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONObject
import unnamed.AdAction
import unnamed.AdError
import unnamed.EventNames
import unnamed.BridgeHolder
import unnamed.GeoBox

class AdEventForwarder3(private val adId: Int) : AdAction {
    fun getAdId(): Int = adId
    override fun onAdLoaded(ad: GeoBox) {
        BridgeHolder.bridgeListener?.onEvent(EventNames.loadedEvent, adId, "")
    }
    override fun onAdLoadFailed(ad: GeoBox, adError: AdError) {}
    override fun onAdShow(ad: GeoBox) {
        BridgeHolder.bridgeListener?.onEvent(EventNames.showEvent, adId, "")
    }
    override fun onAdShowFailed(ad: GeoBox, adError: AdError) {
        BridgeHolder.bridgeListener?.onEvent(EventNames.showFailedEvent, adId, "")
    }
    override fun onAdClicked(ad: GeoBox) {
        BridgeHolder.bridgeListener?.onEvent(EventNames.clickedEvent, adId, "")
    }
    override fun onAdClose(ad: GeoBox) {
        BridgeHolder.bridgeListener?.onEvent(EventNames.closeEvent, adId, "")
    }
    /**
     * The payload is a one-entry JSON object that maps EventNames.codeKey to busi, so busi = 2
     * sends that key with the value 2.
     */
    override fun onLoadingClose(busi: Int) { BridgeHolder.bridgeListener?.onEvent(EventNames.loadingCloseEvent, adId, JSONObject().apply { put(EventNames.codeKey, busi) }.toString()) }
}
