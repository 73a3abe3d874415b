// Stand-in for the Mintegral SDK's rewarded video handlers (see FullScreenHandler); the video completes when the ad
// is closed.
package com.mbridge.msdk.out

import android.content.Context

open class MBRewardVideoHandler(context: Context, placementId: String, private val unitId: String) :
    FullScreenHandler(placementId, unitId) {
    private var listener: RewardVideoListener? = null

    fun setRewardVideoListener(listener: RewardVideoListener?) {
        this.listener = listener
    }

    fun load() = loadAd(unitId)

    override fun loaded() {
        listener?.onLoadSuccess(ids)
        listener?.onVideoLoadSuccess(ids)
    }
    override fun loadFailed(msg: String) { listener?.onVideoLoadFail(ids, msg) }
    override fun shown() { listener?.onAdShow(ids) }
    override fun showFailed(msg: String) { listener?.onShowFail(ids, msg) }
    override fun clicked() { listener?.onVideoAdClicked(ids) }
    /**
     * Each close counts as a full view here; the SDK reports completion only when the video played
     * to its end.
     */
    override fun closed() {
        listener?.onVideoComplete(ids)
        listener?.onAdClose(ids, RewardInfo(true))
    }
}

class MBBidRewardVideoHandler(context: Context, placementId: String, unitId: String) :
    MBRewardVideoHandler(context, placementId, unitId) {
    fun loadFromBid(token: String) = loadAd(token)
}
