package com.applovin.impl.sdk.utils

import unnamed.AdError
import unnamed.BannerListener
import unnamed.EventBridge
import unnamed.EventNames
import unnamed.GeoBox

// Forwards the ad lifecycle callbacks of a slot as events through
// `EventBridge.reporter()`; load failures are not forwarded.
class AdSlotListener(val slotId: Int) : BannerListener {

    override fun onAdLoaded(ad: GeoBox)     { EventBridge.reporter()?.report(EventNames.LOADED,  slotId, "") }
    override fun onAdLoadFailed(ad: GeoBox, error: AdError) {}
    override fun onAdClose(ad: GeoBox)      { EventBridge.reporter()?.report(EventNames.CLOSED,  slotId, "") }
    override fun onAdClicked(ad: GeoBox)    { EventBridge.reporter()?.report(EventNames.CLICKED,  slotId, "") }
    override fun onAdShow(ad: GeoBox)       { EventBridge.reporter()?.report(EventNames.SHOWN, slotId, "") }
    override fun onAdShowFailed(ad: GeoBox, error: AdError) { EventBridge.reporter()?.report(EventNames.SHOW_FAILED, slotId, "") }

    override fun onLoadingClose(error: Int) {
        super.onLoadingClose(error)
    }
}
