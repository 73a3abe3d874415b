/*
 * Forwards each ad lifecycle callback to the shared bridge listener as an EventNames event tagged
 * with the Int given at construction. When BridgeHolder.bridgeListener is null, the safe calls
 * drop the event silently. Only the loading-close event carries a payload; the others send an
 * empty string.
 */
package com.applovin.impl.sdk.utils

import org.json.JSONObject
import unnamed.AdAction
import unnamed.AdError
import unnamed.BridgeHolder
import unnamed.EventNames
import unnamed.GeoBox

class MediaAdEventForwarder(private val a: Int) : AdAction {
    /**
     * Returns the constructor Int that goes out as the second argument of every send call below.
     */
    fun a(): Int = a

    override fun onAdLoaded(ad: GeoBox) {
        BridgeHolder.bridgeListener?.send(EventNames.LOADED, a, "")
    }

    override fun onAdClicked(ad: GeoBox) {
        BridgeHolder.bridgeListener?.send(EventNames.CLICKED, a, "")
    }

    override fun onAdLoadFailed(ad: GeoBox, error: AdError) {
    }

    override fun onAdClose(ad: GeoBox) {
        BridgeHolder.bridgeListener?.send(EventNames.CLOSED, a, "")
    }

    override fun onAdShow(ad: GeoBox) {
        BridgeHolder.bridgeListener?.send(EventNames.SHOWN, a, "")
    }

    override fun onAdShowFailed(ad: GeoBox, error: AdError) {
        BridgeHolder.bridgeListener?.send(EventNames.SHOW_FAILED, a, "")
    }

    override fun onLoadingClose(code: Int) {
        // Wraps the code in a JSON object under the EventNames.CODE key and sends it as a string,
        // so a code of 2 becomes a one-field object whose value is 2.
        BridgeHolder.bridgeListener?.send(EventNames.LOADING_CLOSE, a, JSONObject().apply {
            put(EventNames.CODE, code)
        }.toString())
    }
}
