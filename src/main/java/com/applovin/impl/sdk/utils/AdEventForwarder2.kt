/*
 * Relays every banner callback except a load failure to the bridge's listener as an event carrying
 * this ad id and an empty payload. While no bridge listener is set, each call is dropped.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError
import unnamed.EventNames
import unnamed.BridgeHolder
import unnamed.GeoBox
import unnamed.BannerListener

/**
 * Forwards ad callbacks as events tagged with the ad id.
 */
class AdEventForwarder2(val adId: Int) : BannerListener {

    override fun onAdLoaded(ad: GeoBox) {
        BridgeHolder.listener?.dispatch(EventNames.LOADED, adId, "")
    }

    override fun onAdLoadFailed(ad: GeoBox, error: AdError) {
        // load failures are not forwarded
    }

    override fun onAdClose(ad: GeoBox) {
        BridgeHolder.listener?.dispatch(EventNames.CLOSED, adId, "")
    }

    override fun onAdClicked(ad: GeoBox) {
        BridgeHolder.listener?.dispatch(EventNames.CLICKED, adId, "")
    }

    override fun onAdShow(ad: GeoBox) {
        BridgeHolder.listener?.dispatch(EventNames.SHOWN, adId, "")
    }

    /**
     * The error itself is not passed on; the bridge gets only the event.
     */
    override fun onAdShowFailed(ad: GeoBox, error: AdError) {
        BridgeHolder.listener?.dispatch(EventNames.SHOW_FAILED, adId, "")
    }
}
