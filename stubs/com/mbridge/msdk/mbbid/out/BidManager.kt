// Stand-in for the Mintegral SDK's bidding: a bid for a non-empty unit id is answered on the main thread with a bid
// response (a token to load the ad from, and the request's floor price as the price), an empty one with a failure.
package com.mbridge.msdk.mbbid.out

import android.os.Handler
import android.os.Looper
import java.util.UUID

class BidResponsed(private val bidToken: String, private val bidId: String, private val price: String) {
    fun getBidToken() = bidToken
    fun getBidId() = bidId
    fun getPrice() = price
    fun getWn() = ""
    fun getLn() = ""
    fun getCur() = "USD"
}

interface BidListennning {
    fun onSuccessed(responsed: BidResponsed?)
    fun onFailed(msg: String?)
}

class BidManager(private val placementId: String, private val unitId: String, private val floorPrice: String) {
    private var listener: BidListennning? = null

    fun setBidListener(listener: BidListennning?) {
        this.listener = listener
    }

    fun bid() {
        Handler(Looper.getMainLooper()).post {
            if (unitId.isEmpty()) listener?.onFailed("Invalid unit id.")
            else listener?.onSuccessed(BidResponsed("$unitId-${UUID.randomUUID()}", UUID.randomUUID().toString(), floorPrice))
        }
    }
}
