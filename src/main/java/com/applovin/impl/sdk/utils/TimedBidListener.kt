/*
 * Adapts a CompletionCallback to a bid listener: it measures time from construction, logs elapsed
 * milliseconds and response details on success, and turns a null response or a failure message
 * into callback.onError.
 */
package com.applovin.impl.sdk.utils

import com.mbridge.msdk.mbbid.out.BidListennning
import com.mbridge.msdk.mbbid.out.BidResponsed
import unnamed.AppLog

class TimedBidListener(val callback: CompletionCallback<BidResponsed>) : BidListennning {
    /**
     * Captured at construction, so logged durations count from when the listener was created.
     */
    val startedAt = System.currentTimeMillis()

    override fun onSuccessed(responsed: BidResponsed?) {
        val duration = System.currentTimeMillis() - startedAt
        AppLog.instance.log(
            StringDecoder.decode(""),
            StringDecoder.decode("") + duration + StringDecoder.decode("") + describeResponse(responsed)
        )
        if (responsed == null) {
            onFailed(StringDecoder.decode(""))
        } else {
            callback.onSuccess(responsed)
        }
    }

    private fun describeResponse(responsed: BidResponsed?): String {
        return if (responsed == null) {
            StringDecoder.decode("")
        } else {
            StringDecoder.decode("") + responsed.getBidToken() + StringDecoder.decode("") + responsed.getBidId() +
                StringDecoder.decode("") + responsed.getPrice() + StringDecoder.decode("") + responsed.getWn() +
                StringDecoder.decode("") + responsed.getLn() + StringDecoder.decode("") + responsed.getCur() + ""
        }
    }

    override fun onFailed(msg: String?) {
        // A null message becomes an empty string so ErrorCodes always gets a non-null value.
        callback.onError(ErrorCodes(msg ?: ""))
    }
}
