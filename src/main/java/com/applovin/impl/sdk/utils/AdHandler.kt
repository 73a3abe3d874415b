package com.applovin.impl.sdk.utils

/** Takes an ad instance to load it; AdContentHandler and its subclasses PlacementContentHandler and TimedContentHandler are ones. */
interface AdHandler {
    fun handleAd(adData: AdInstance)

    fun attachListener(listener: ResultListener)
}
