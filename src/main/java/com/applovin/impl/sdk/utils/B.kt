package com.applovin.impl.sdk.utils

internal class B(
    adUnitId: String,
    adZone: x
) : t(adUnitId, adZone) {

    override fun newBuilder(): z.Builder {
        return A.Builder()
    }

    override fun getBuilder(): A.Builder {
        return adPayload.b() as A.Builder
    }
}
