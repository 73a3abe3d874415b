package unnamed

/** What a placement's listener is told of its ad (the controller PlacementController tells each listener that is added to it). */
interface AdAction {
    fun onAdLoaded(ad: GeoBox)
    fun onAdLoadFailed(ad: GeoBox, error: AdError)
    fun onAdShow(ad: GeoBox)
    fun onAdShowFailed(ad: GeoBox, error: AdError)
    fun onAdClicked(ad: GeoBox)
    fun onAdClose(ad: GeoBox)
    fun onLoadingClose(code: Int)
}

/** A listener that is also told when a rewarded ad's reward is granted. */
interface AdEvent : AdAction {
    fun onAdRewardVerify(ad: GeoBox)
}
