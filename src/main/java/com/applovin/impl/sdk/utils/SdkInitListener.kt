/*
 * Relays SDK initialization results to an InitCallback: each outcome is logged, stored as an
 * InitState in the shared ApAdapter.displayState, and then that stored state is passed to the
 * callback.
 */
package com.applovin.impl.sdk.utils

import com.bradetro.sdk.core.others.APAdError
import com.bradetro.sdk.core.utils.APSDKListener
import unnamed.AppLog

class SdkInitListener(private val callback: InitCallback) : APSDKListener {

    override fun onSDKInitializeSuccess() {
        with(AppLog) {
            log(StringDecoder.decode(""), "[${ApAdapter::class.java.simpleName} ${StringDecoder.decode("")}${StringDecoder.decode("")}${ApAdapter.sdkVersion()}")
        }
        // The state is stored before the callback runs, so code inside onResult that reads
        // ApAdapter.displayState sees the new value.
        ApAdapter.displayState = InitState.success()
        callback.onResult(ApAdapter.displayState)
    }

    override fun onSDKInitializeFail(error: APAdError) {
        with(AppLog) {
            logError(StringDecoder.decode(""), "[${ApAdapter::class.java.simpleName} ${StringDecoder.decode("")}${StringDecoder.decode("")}${error.code}${StringDecoder.decode("")}${error.msg}]")
        }
        ApAdapter.displayState = InitState.failed()
        // A null error message is replaced with an empty string before it reaches the callback.
        callback.onResult(ApAdapter.displayState, error.msg ?: "")
    }
}
