package com.applovin.impl.sdk.utils

import kotlin.jvm.internal.Intrinsics

/** Checks that the listener and the ad are present, naming each by its decoded key. */
object ParamValidator {
    @JvmStatic
    fun validateArgs(listenerKey: String, listener: AdCallback?, adKey: String, ad: AdData?) {
        Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(listenerKey))
        Intrinsics.checkNotNullParameter(ad, StringDecoder.decode(adKey))
    }
}
