package com.applovin.impl.sdk.utils

import unnamed.AdError3
import unnamed.AdEvent
import unnamed.EventBridge
import unnamed.GeoBox
import unnamed.Logger2

// Forwards the ad lifecycle callbacks of a slot as events through
// `EventBridge.reporter()`; load failures are not forwarded.
class AdSlotListener(val slotId: Int) : Logger2 {

    override fun onAdLoaded(ad: GeoBox)     { EventBridge.reporter()?.report(AdEvent.AD_LOADED,  slotId, "") }
    override fun onAdLoadFailed(ad: GeoBox, error: AdError3) {}
    override fun onAdClose(ad: GeoBox)      { EventBridge.reporter()?.report(AdEvent.AD_CLOSED,  slotId, "") }
    override fun onAdClicked(ad: GeoBox)    { EventBridge.reporter()?.report(AdEvent.AD_CLICKED,  slotId, "") }
    override fun onAdShow(ad: GeoBox)       { EventBridge.reporter()?.report(AdEvent.AD_SHOWN, slotId, "") }
    override fun onAdShowFailed(ad: GeoBox, error: AdError3) { EventBridge.reporter()?.report(AdEvent.AD_SHOW_FAILED, slotId, "") }

    override fun onLoadingClose(error: Int) {
        super.onLoadingClose(error)
    }
}
