package com.applovin.impl.sdk.utils

import com.bradetro.sdk.core.others.APAdError
import com.bradetro.sdk.core.utils.APSDKListener
import unnamed.AppLog

class SdkInitListener(private val callback: InitCallback) : APSDKListener {

    override fun onSDKInitializeSuccess() {
        with(AppLog) {
            log(StringDecoder.decode(""), "[${AdManager2::class.java.simpleName} ${StringDecoder.decode("")}${StringDecoder.decode("")}${AdManager2.sdkVersion()}")
        }
        AdManager2.displayState = InitState.two
        callback.onInitResult(AdManager2.displayState)
    }

    override fun onSDKInitializeFail(error: APAdError) {
        with(AppLog) {
            logError(StringDecoder.decode(""), "[${AdManager2::class.java.simpleName} ${StringDecoder.decode("")}${StringDecoder.decode("")}${error.code}${StringDecoder.decode("")}${error.msg}]")
        }
        AdManager2.displayState = InitState.minusOne
        callback.onInitResult(AdManager2.displayState, error.msg ?: "")
    }
}
