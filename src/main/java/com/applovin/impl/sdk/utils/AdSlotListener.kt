/*
 * Turns one slot's banner callbacks into events sent through the shared reporter, each tagged with
 * slotId and an empty detail string.
 */
package com.applovin.impl.sdk.utils

import unnamed.AdError
import unnamed.BannerListener
import unnamed.BridgeHolder
import unnamed.EventNames
import unnamed.GeoBox

// Forwards the ad lifecycle callbacks of a slot as events through
// `BridgeHolder.reporter()`; load failures are not forwarded.
class AdSlotListener(val slotId: Int) : BannerListener {

    /**
     * When reporter() returns null, the safe call drops the event without error.
     */
    override fun onAdLoaded(ad: GeoBox)     { BridgeHolder.reporter()?.report(EventNames.LOADED,  slotId, "") }
    override fun onAdLoadFailed(ad: GeoBox, error: AdError) {}
    override fun onAdClose(ad: GeoBox)      { BridgeHolder.reporter()?.report(EventNames.CLOSED,  slotId, "") }
    override fun onAdClicked(ad: GeoBox)    { BridgeHolder.reporter()?.report(EventNames.CLICKED,  slotId, "") }
    override fun onAdShow(ad: GeoBox)       { BridgeHolder.reporter()?.report(EventNames.SHOWN, slotId, "") }
    /**
     * The AdError is not passed on, so only the event name marks this as a failure.
     */
    override fun onAdShowFailed(ad: GeoBox, error: AdError) { BridgeHolder.reporter()?.report(EventNames.SHOW_FAILED, slotId, "") }

    /**
     * Only delegates to the interface's default behaviour for this callback.
     */
    override fun onLoadingClose(error: Int) {
        super.onLoadingClose(error)
    }
}
