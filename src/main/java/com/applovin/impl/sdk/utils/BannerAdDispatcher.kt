/*
 * Gives banner dispatchers their request builder: a new AdSession.Builder, or the payload's
 * current builder cast back to one.
 */
package com.applovin.impl.sdk.utils

internal class BannerAdDispatcher(
    adUnitId: String,
    adZone: AdFormat
) : AdDispatcher(adUnitId, adZone) {

    override fun newBuilder(): RequestParams.Builder {
        return AdSession.Builder()
    }

    override fun getBuilder(): AdSession.Builder {
        return adPayload.b() as AdSession.Builder
    }
}
