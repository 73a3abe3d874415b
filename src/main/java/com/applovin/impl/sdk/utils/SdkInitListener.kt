package com.applovin.impl.sdk.utils

import com.bradetro.sdk.core.others.APAdError
import com.bradetro.sdk.core.utils.APSDKListener
import unnamed.Logger2

class SdkInitListener(private val callback: InitCallback) : APSDKListener {

    override fun onSDKInitializeSuccess() {
        with(Logger2) {
            log(StringDecoder.decode(""), "[${ApAdapter::class.java.simpleName} ${StringDecoder.decode("")}${StringDecoder.decode("")}${ApAdapter.sdkVersion()}")
        }
        ApAdapter.displayState = InitState.two
        callback.onInitResult(ApAdapter.displayState)
    }

    override fun onSDKInitializeFail(error: APAdError) {
        with(Logger2) {
            logError(StringDecoder.decode(""), "[${ApAdapter::class.java.simpleName} ${StringDecoder.decode("")}${StringDecoder.decode("")}${error.code}${StringDecoder.decode("")}${error.msg}]")
        }
        ApAdapter.displayState = InitState.minusOne
        callback.onInitResult(ApAdapter.displayState, error.msg ?: "")
    }
}
