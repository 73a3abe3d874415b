package com.applovin.impl.sdk.utils

/** Takes an ad instance to load it (v0 is its other name); AdContentHandler and its subclasses G0 and g1 are ones. */
interface AdHandler {
    fun handleAd(adData: AdInstance)

    fun attachListener(listener: ResultListener)
}

typealias v0 = AdHandler
