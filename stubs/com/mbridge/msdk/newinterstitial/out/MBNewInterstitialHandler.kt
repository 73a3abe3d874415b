// Stand-in for the Mintegral SDK's interstitial handlers and their listener (see
// com.mbridge.msdk.out.FullScreenHandler).
package com.mbridge.msdk.newinterstitial.out

import android.content.Context
import com.mbridge.msdk.out.FullScreenHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

interface NewInterstitialListener {
    fun onLoadCampaignSuccess(ids: MBridgeIds?)
    fun onResourceLoadSuccess(ids: MBridgeIds?)
    fun onResourceLoadFail(ids: MBridgeIds?, msg: String?)
    fun onAdShow(ids: MBridgeIds?)
    fun onAdClose(ids: MBridgeIds?, info: RewardInfo?)
    fun onShowFail(ids: MBridgeIds?, msg: String?)
    fun onAdClicked(ids: MBridgeIds?)
    fun onVideoComplete(ids: MBridgeIds?)
    fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?)
    fun onEndcardShow(ids: MBridgeIds?)
}

open class MBNewInterstitialHandler(context: Context, placementId: String, private val unitId: String) :
    FullScreenHandler(placementId, unitId) {
    private var listener: NewInterstitialListener? = null

    fun setRewardVideoListener(listener: NewInterstitialListener?) {
        this.listener = listener
    }

    fun load() = loadAd(unitId)

    /**
     * Both load callbacks fire together here, while the SDK gives onResourceLoadSuccess only once
     * the creative's resources have downloaded, which can come well after onLoadCampaignSuccess.
     */
    override fun loaded() {
        listener?.onLoadCampaignSuccess(ids)
        listener?.onResourceLoadSuccess(ids)
    }
    override fun loadFailed(msg: String) { listener?.onResourceLoadFail(ids, msg) }
    override fun shown() { listener?.onAdShow(ids) }
    override fun showFailed(msg: String) { listener?.onShowFail(ids, msg) }
    override fun clicked() { listener?.onAdClicked(ids) }
    override fun closed() { listener?.onAdClose(ids, RewardInfo(false)) }
}

class MBBidNewInterstitialHandler(context: Context, placementId: String, unitId: String) :
    MBNewInterstitialHandler(context, placementId, unitId) {
    fun loadFromBid(token: String) = loadAd(token)
}
