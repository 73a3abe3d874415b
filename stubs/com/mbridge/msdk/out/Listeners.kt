// Stand-in for the Mintegral SDK's ad ids, reward info and listeners: only what the app calls and implements.
package com.mbridge.msdk.out

data class MBridgeIds(val placementId: String, val unitId: String, val bidToken: String = "")

/**
 * Holds only the completion flag here; the SDK's RewardInfo also carries the reward's name and
 * amount.
 */
class RewardInfo(val isCompleteView: Boolean)

class Frame

interface BannerAdListener {
    fun onLoadFailed(ids: MBridgeIds?, msg: String?)
    fun onLoadSuccessed(ids: MBridgeIds?)
    fun onLogImpression(ids: MBridgeIds?)
    fun onClick(ids: MBridgeIds?)
    fun onLeaveApp(ids: MBridgeIds?)
    fun showFullScreen(ids: MBridgeIds?)
    fun closeFullScreen(ids: MBridgeIds?)
    fun onCloseBanner(ids: MBridgeIds?)
}

interface RewardVideoListener {
    fun onVideoLoadSuccess(ids: MBridgeIds?)
    fun onLoadSuccess(ids: MBridgeIds?)
    fun onVideoLoadFail(ids: MBridgeIds?, msg: String?)
    fun onAdShow(ids: MBridgeIds?)
    fun onAdClose(ids: MBridgeIds?, info: RewardInfo?)
    fun onShowFail(ids: MBridgeIds?, msg: String?)
    fun onVideoAdClicked(ids: MBridgeIds?)
    fun onVideoComplete(ids: MBridgeIds?)
    fun onEndcardShow(ids: MBridgeIds?)
}

interface MBSplashLoadListener {
    fun onLoadSuccessed(ids: MBridgeIds?, type: Int)
    fun onLoadFailed(ids: MBridgeIds?, msg: String?, type: Int)
    fun isSupportZoomOut(ids: MBridgeIds?, supportCountDown: Boolean)
}

interface MBSplashShowListener {
    fun onShowSuccessed(ids: MBridgeIds?)
    fun onShowFailed(ids: MBridgeIds?, msg: String?)
    fun onAdClicked(ids: MBridgeIds?)
    fun onDismiss(ids: MBridgeIds?, type: Int)
    fun onAdTick(ids: MBridgeIds?, time: Long)
    fun onZoomOutPlayStart(ids: MBridgeIds?)
    fun onZoomOutPlayFinish(ids: MBridgeIds?)
}

interface NativeListener {
    interface NativeAdListener {
        fun onAdLoaded(campaigns: MutableList<Campaign>?, type: Int)
        fun onAdLoadError(msg: String?)
        fun onAdClick(campaign: Campaign?)
        fun onAdFramesLoaded(frameList: MutableList<Frame>?)
        fun onLoggingImpression(type: Int)
    }
}
