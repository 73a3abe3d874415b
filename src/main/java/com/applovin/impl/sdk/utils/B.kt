package com.applovin.impl.sdk.utils

internal class B(
    adUnitId: String,
    adZone: x
) : t(adUnitId, adZone) {

    override fun a(): z.a {
        return A.a()
    }

    override fun f(): A.a {
        return e().b() as A.a
    }
}
