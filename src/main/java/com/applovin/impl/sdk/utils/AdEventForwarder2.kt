package com.applovin.impl.sdk.utils

import unnamed.AdError
import unnamed.BridgeEvents
import unnamed.BridgeHolder
import unnamed.GeoBox
import unnamed.LayoutState

/**
 * Forwards ad callbacks as events tagged with the ad id.
 */
class AdEventForwarder2(val adId: Int) : LayoutState {

    override fun onAdLoaded(ad: GeoBox) {
        BridgeHolder.listener?.dispatch(BridgeEvents.LOADED, adId, "")
    }

    override fun onAdLoadFailed(ad: GeoBox, error: AdError) {
        // load failures are not forwarded
    }

    override fun onAdClose(ad: GeoBox) {
        BridgeHolder.listener?.dispatch(BridgeEvents.CLOSED, adId, "")
    }

    override fun onAdClicked(ad: GeoBox) {
        BridgeHolder.listener?.dispatch(BridgeEvents.CLICKED, adId, "")
    }

    override fun onAdShow(ad: GeoBox) {
        BridgeHolder.listener?.dispatch(BridgeEvents.SHOWN, adId, "")
    }

    override fun onAdShowFailed(ad: GeoBox, error: AdError) {
        BridgeHolder.listener?.dispatch(BridgeEvents.SHOW_FAILED, adId, "")
    }
}
